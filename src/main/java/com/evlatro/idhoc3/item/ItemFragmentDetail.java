/*
 * Shows the detail card of one item, identified by its code, inside a child container that is
 * rebuilt each time the content must refresh. The header title and the two header buttons come
 * from the arguments given to newInstance, with string resources used when a title is null. The
 * option button opens a popup with four actions: dismiss, image sync, sheet download and a fresh
 * download of the item row. Each download path ends by calling refreshContent, directly or through
 * the shared ExecuteParseHandler, so the child ItemRegistryFragment is recreated from the
 * database. The database helper lives in a static field that only newInstance sets, so that
 * factory must run before the fragment is shown.
 */
package com.evlatro.idhoc3.item;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.sync2.SyncManager2;

/**
 * Its views are bound in onCreateView, and its listeners and first content are set in
 * onViewCreated; the public header views are also changed by child fragments such as
 * ItemOtherInfoFragment.
 */
public class ItemFragmentDetail extends Fragment {
    private View mContentView;
    /**
     * Static, so every instance shares the helper last passed to newInstance; it is handed on to
     * the child fragment, the sync manager and the download helpers.
     */
    private static DatabaseHelper dBase = null;              // db sqlite
    private Context mContext;
    /**
     * Read from R.bool.portrait_only in onCreate; when true the header buttons are shown,
     * otherwise they are hidden.
     */
    private boolean phoneLayout = false;
    /**
     * Filled from the arguments in onCreate; a null title makes setHeaderComponents fall back to a
     * string resource.
     */
    private String cacodice, title = null, titleLeft = null, titleRight = null;
    private ConstraintLayout subHeader;
    private TextView tvSubTitle;
    /**
     * A new popup is built on each tap of the option button, and every popup button dismisses it
     * before acting.
     */
    private PopupWindow popup = null;
    /**
     * Profile preferences, reloaded on every tap of the option button so itDownload gets the
     * current values.
     */
    private Record mRec = null;
    public TextView tvTitle;                    //titolo fragment
    public Button btnLeft, btnRight;                    // header buttons
    public ImageButton btnOption;
    private ProgressBar loadingBar;
    /**
     * Given to the download helpers; when they call exec, the child content is rebuilt for the
     * current code whatever table name or operation is reported.
     */
    private ExecuteParseHandler handler = null;

    /**
     * Sets the code read by later refreshes and downloads; onCreate overwrites it whenever
     * arguments are present, even with null if the key is missing.
     */
    public void setCacodice(String cacodice) {
        this.cacodice = cacodice;
    }

    public ItemFragmentDetail(){
        //Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment was made through newInstance.
        Bundle bundle = getArguments();
        if(bundle != null) {
            title = bundle.getString("title");
            titleLeft = bundle.getString("titleLeft");
            titleRight = bundle.getString("titleRight");
            cacodice = bundle.getString("cacodice");
        }
        // The hosting activity; setHeaderComponents casts it to main_activity, so the fragment
        // must be hosted by that activity.
        mContext = getActivity();
        phoneLayout = mContext.getResources().getBoolean(R.bool.portrait_only);
    }

    /**
     * Stores the helper statically and packs the code and the three titles into the arguments; for
     * example newInstance("Item", null, null, "A01", db) later shows the title "ITEM" and, on
     * phone layouts, the app name as the left button text.
     */
    public static ItemFragmentDetail newInstance(String title, String titleLeft, String titleRight, String cacodice, DatabaseHelper dBase) {
        ItemFragmentDetail.dBase = dBase;
        Bundle args = new Bundle();
        ItemFragmentDetail fragment = new ItemFragmentDetail();
        args.putString("cacodice", cacodice);
        args.putString("title", title);
        args.putString("titleLeft", titleLeft);
        args.putString("titleRight", titleRight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.detail_layout, container, false);
        tvTitle = mContentView.findViewById(R.id.detail_title);
        btnLeft = mContentView.findViewById(R.id.header_left_button);
        btnRight = mContentView.findViewById(R.id.header_right_button);
        btnOption = mContentView.findViewById(R.id.btn_option);
        subHeader = mContentView.findViewById(R.id.sub_header);
        tvSubTitle = mContentView.findViewById(R.id.sub_title);
        loadingBar = mContentView.findViewById(R.id.loading_pager_bar);

        // Turns the top and bottom system bar insets into margins: a 24 px status bar gives
        // topMargin 24. Returning CONSUMED stops the insets from reaching child views, so they are
        // not applied twice.
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply the insets paddings to the view.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;

            v.setLayoutParams(mlp);

            return WindowInsetsCompat.CONSUMED;
        });
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than as a field so that refreshContent runs against this instance's
        // code and context.
        handler = new ExecuteParseHandler() {
            @Override
            public void exec(String tableName, String operation) {
                refreshContent(cacodice, dBase, mContext);
            }
        };
        // Hidden at start; no other code in this class shows it again.
        if(loadingBar != null)
            loadingBar.setVisibility(View.GONE);
        setHeaderComponents();
        if(btnOption != null) {
            btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fresh profile values used by the sheet download button.
                    mRec = UtilityClass.getProfilePreferences(mContext);
                    final String[] dialogBtnLabels = {getActivity().getString(R.string.txDialoSincBtnundo),
                            mContext.getString(R.string.txDialogBtnRefreshImage),
                            mContext.getString(R.string.txDialogBtnRefreshScheda),
                            mContext.getString(R.string.txDialogBtnRefresh)};
                    // The button's window position and the fragment's window position and size let
                    // the popup be placed below and to the right of the button; the button height
                    // passed includes UtilityClass.altezzaNavBar.
                    int[] buttonLoc = new int[2];
                    Point buttonPos = new Point();
                    btnOption.getLocationInWindow(buttonLoc);
                    buttonPos.x = buttonLoc[0];
                    buttonPos.y = buttonLoc[1];
                    int[] fragmentLoc = new int[2];
                    mContentView.getLocationInWindow(fragmentLoc);
                    popup = UtilityClass.createPopupDialog(mContext, dialogBtnLabels,
                            getActivity().getString(R.string.txDialogSincTitle),
                            mContentView, new int[]{fragmentLoc[0], fragmentLoc[1]},
                            new int[]{mContentView.getWidth(), mContentView.getHeight()},
                            new int[]{buttonPos.x, buttonPos.y}, new int[]{btnOption.getWidth(), btnOption.getHeight() + UtilityClass.altezzaNavBar},
                            UtilityClass.PopupDirection.BottomRight);

                    //inizializzo componenti dialog...
                    View dialogView = popup.getContentView();
                    // BtnDialog1 to BtnDialog4 follow the order of dialogBtnLabels: undo, image,
                    // sheet, row.
                    Button btnUndoSinc = dialogView.findViewById(R.id.BtnDialog1);
                    /** gestisco laltro pulsante del popup menu */
                    Button btnSyncImag = dialogView.findViewById(R.id.BtnDialog2);
                    Button btnSyncScheda = dialogView.findViewById(R.id.BtnDialog3);
                    Button btnSyncRow = dialogView.findViewById(R.id.BtnDialog4);
                    //================================================================//
                    //==================== UNDO BUTTON - BEHAVIOR ====================//
                    //================================================================//
                    btnUndoSinc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });
                    //================================================================//
                    //==================== IMAGE BUTTON - BEHAVIOR ===================//
                    //================================================================//
                    btnSyncImag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // The static helper is set before the manager is built so the sync
                            // writes into the same database this card reads.
                            SyncManager2.Companion.setDBase(dBase);
                            // The image cycle is limited to this item through setItemCode; its
                            // callback rebuilds the content once the images are stored.
                            SyncManager2 manager = new SyncManager2(mContext, true, SyncManager2.CycleSync.ITEMS_IMAGE_CYCLE);
                            manager.setItemCode(cacodice);
                            manager.setCallBack(() -> {
                                Log.i("ITEM_DETAIL", "image download completed");
                                refreshContent(cacodice, dBase, mContext);
                            });
                            manager.startSync();
                        }
                    });
                    //================================================================//
                    //=================== REFRESH SCHEDA - BEHAVIOR ==================//
                    //================================================================//
                    btnSyncScheda.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // Downloads the item's PDF sheet with the reloaded profile; the
                            // handler refreshes the card once the download reports back.
                            UtilityClass.itDownload(cacodice, mRec, dBase, mContext, handler, UtilityClass.TIPODOWNPDF);
                        }
                    });
                    //================================================================//
                    //================= REFRESH RIGA DOCUMENTO - BEHAVIOR ============//
                    //================================================================//
                    btnSyncRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            // Downloads only this item's row again; the handler then rebuilds the
                            // card from the updated table.
                            ItemModelWS.downloadSingleItem(mContext, handler, cacodice, dBase);
                        }
                    });
                }
            });
        }
        // First fill of the child container, done after the handler and header are ready.
        refreshContent(cacodice, dBase, mContext);
    }

    /**
     * ItemOtherInfoFragment also calls this method to restore the header after it closes. On phone
     * layouts both buttons are shown with uppercase text, the right one is wired by main_activity
     * and the left one pops the activity back stack; on other layouts both buttons are hidden.
     */
    public void setHeaderComponents(){
        if(btnLeft != null && btnRight != null) {
            if (phoneLayout) {
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                String ttleft = (titleLeft != null ? titleLeft : mContext.getString(R.string.app_name)).toUpperCase();
                String ttright = (titleRight != null ? titleRight : mContext.getString(R.string.txHomeText)).toUpperCase();
                btnRight.setText(ttright);
                btnLeft.setText(ttleft);
                ((main_activity) mContext).headButtonsBehavior(btnRight, mContext, dBase, false);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((main_activity) mContext).getSupportFragmentManager().popBackStack();   //torna indietro alla lista articoli
                    }
                });
            } else {
                btnRight.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
            }
        }
        // A null title falls back to a string resource, and the text is always shown in upper
        // case.
        if(tvTitle != null){
            String ttleitem = title != null ? title : mContext.getString(R.string.det_art_ins_multi_title);
            ttleitem = ttleitem.toUpperCase();
            tvTitle.setText(ttleitem);
        }
    }

    /**
     * Replaces the content of detail_container with a new ItemRegistryFragment for the given code
     * and helper, under the tag "ArticoliAnagFragment".
     */
    public void refreshContent(String code, DatabaseHelper dBase, Context context){
        // Download callbacks can end after the card was left: a card no longer added is skipped,
        // and one whose state is already saved still gets the new content.
        if(!isAdded()) return;
        ItemRegistryFragment fragDetail = ItemRegistryFragment.newInstance(code, dBase);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detail_container, fragDetail,"ArticoliAnagFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The sub header is made visible only for non-empty text; null or empty text leaves it as it
     * is, so this method never hides it.
     */
    public void setSubHeaderComponents(String text){
        if(subHeader != null && tvSubTitle != null && text != null && !text.isEmpty()){
            subHeader.setVisibility(View.VISIBLE);
            tvSubTitle.setText(text);
        }
    }
}
