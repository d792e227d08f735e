/*
 * Drives a multi-level picker on a single RecyclerView, through which the user chooses items and
 * quantities that a presenter then turns into document rows. Navigation is a state machine keyed
 * on depthLevel. It starts with a fixed list of grouping choices, moves to filter values delivered
 * by the presenter through loadItemFiltersResponse, and ends with item lists delivered through
 * loadItemsResponse or updateItemListView. backManagement steps back according to the current
 * level and the filtersSelected stack. Depending on the sender, customkey and the grouping flag,
 * some choices leave this fragment by replacing it, through the parent FragmentVisualizer, with
 * DocumentItemsFragment, DocumentItemFiltersFragment or a single-item detail fragment. Quantities
 * reported by the item adapter accumulate in itemSelectedList and totalItemSelected, which feed
 * the footer label and addItemsToDocument.
 */
package com.evlatro.idhoc3.document.compiling.multiple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.MultipleInsRecyclerAdapter;
import com.evlatro.idhoc3.adapter.StringRecyclerAdapter;
import com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersFragment;
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.view.DocumentItemsFragment;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.enums.ItemFilter;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;
import com.evlatro.idhoc3.miscellanea.ImageHelper;
import com.evlatro.idhoc3.miscellanea.PDFReportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the MVP view for MultipleInsPresenter, as the listener for per-row events of
 * MultipleInsRecyclerAdapter, and as the click handler of the code and description toggle buttons.
 */
public class MultipleInsFragment extends Fragment implements MultipleInsContract.View, MultipleInsRecyclerAdapter.OnMultipleInsRecyclerAdapterListener, View.OnClickListener {

    //Keys
    public static final String SENDER_KEY ="sender";
    /**
     * Bundle keys written by newInstance and read back in onCreate and setParameters; the idattoma
     * argument uses the literal key "idattoma" on both sides instead of a constant, so the two
     * places must be kept in step.
     */
    public static final String CKEYLIST_KEY ="ckeylist";
    public static final String DATA_KEY ="data";
    public static final String TESLIS_KEY ="teslis";
    public static final String APPGEN_KEY ="appgen";
    public static final String ASSLIS_KEY ="asslis";
    public static final String CODCON_KEY ="codcon";
    public static final String TIPCON_KEY ="tipcon";
    public static final String LEAST_PRICE_ON_KEY ="least_price_on";
    public static final String NO_INCREASE_ON_KEY ="increase_on";
    public static final String IS_FILTERED_KEY ="is_filtered";
    public static final String DISCOUNT_5_KEY ="discount_5";
    public static final String EDIT_PRICE_KEY ="edit_price";
    public static final String GIFT_OK_KEY ="gift_ok";
    public static final String EDIT_UM_KEY ="edit_um";
    public static final String FLAG_LEAST_PRICE_KEY ="flag_least_price";
    public static final String TIPNOM_KEY ="tipnom";
    public static final String ACCOUNT_VAT_KEY ="account_vat";
    public static final String ACCOUNT_VAT_PERC_KEY ="account_vat_perc";
    /**
     * Carries areItemsGrouped, which decides in onViewCreated whether the grouping menu is shown
     * first or the item list is handed off straight away.
     */
    public static final String ITEMS_GROUP_KEY = "items_no_gropu_key";

    //GroupBy Params
    private static final int ALL = 0;
    /**
     * Positions in the listArtgroup menu built by the no-argument setAdapter; the click handler
     * compares the tapped position with these values and setAdapter(int) passes them to
     * ItemFilter.fromCode, so they must follow the order of that string array.
     */
    private static final int BRAND = 1;
    private static final int FAMILY = 2;
    private static final int PRODUCT_GROUP = 3;
    private static final int HOMOGENEOUS_CATEGORY = 4;

    //Depth level
    private static final int GROUP_LEVEL = 10;
    /**
     * Values held by depthLevel, which every listener reads to know what the list currently shows;
     * the code only tests them for equality, so their spacing has no meaning here.
     */
    private static final int SUB_GROUP_LEVEL = 20;
    private static final int ITEMS_LEVEL = 30;
    private static final int ITEMS_NO_GROUP_LEVEL = 40;
    private static final int ITEM_FILTER_VALUES = 50;
    private static final int ITEM_FILTER_LABELS = 60;

    //UI Component Attributes
    private static String title ="";
    /**
     * Static, so these titles are shared by every instance; each navigation step rewrites them and
     * pushes them to listener.updateTitles, and onViewCreated overwrites them from argsRetention
     * on return.
     */
    private static String backBtnTitle ="";
    private RecyclerView listView;
    private ProgressBar loadBar;
    private EditTextWithCancel searchBar;
    private Button btnFilterCode;
    private Button btnFilterDesc;
    private Button btnSearchFor;
    private TextView tvItemSelected;
    private ConstraintLayout searchContainer;
    private ConstraintLayout footerContainer;
    //Business Logic Attributes
    private MultipleInsContract.Presenter presenter;
    //Other Attributes
    private FragmentVisualizer.OnEventFromInsideInterceptor listener;
    /**
     * Items the user has touched, maintained by addItem and removeItem; each freshly loaded list
     * has entries equal to these replaced by them so earlier edits reappear, and the whole list is
     * what addItemsToDocument submits.
     */
    private List<ItemModel> itemSelectedList = null;
    private boolean isFiltered = false;
    private boolean fromNewDoc = false;
    /**
     * Pricing switches read from the arguments and forwarded untouched to the detail fragment and
     * to loadRowsRequest.
     */
    private boolean mLeastPriceOn = false, mNoIncreaseOn = false;
    /**
     * Whether text search matches on code and on description; onClick toggles them from btn_2 and
     * btn_3, and they are pushed to the item adapter with filterPosition before every filter run.
     */
    private boolean filterCodeActive = true;
    private boolean filterDescActive = true;
    /**
     * Set in onViewCreated only when idattoma equals "E" ignoring case; otherwise it stays false,
     * including when addItemsToDocument is called on an instance whose view was never created.
     */
    private boolean isGiftEditable = false;
    /**
     * Chooses between the grouping menu and the ungrouped item list, and between ITEMS_LEVEL and
     * ITEMS_NO_GROUP_LEVEL in setItemsAdapter.
     */
    private boolean areItemsGrouped = false;
    /**
     * Argument strings read in onCreate; setParameters refreshes only part of them, and the rest
     * keep whatever value they already hold.
     */
    private String mCliKey, mData, mTesLis, mAppGen, mAssLis, mTipCon, mCodCon, mFlSco5, editPrice, flagGift, editUM, leastPrice, mTipNom, idattoma, accountVat, accountVatPer, customkey;
    /**
     * Rows already in the order, supplied from outside through setmOrderList and passed to the
     * child fragments and to loadRowsRequest.
     */
    private ArrayList<Record> mOrderList;
    private double itemSelectedNumber = 0D;
    private Context mContext;
    private List<String> mList;
    /**
     * Starts at -1, which matches no case in backManagement and no item-level test, until the
     * first adapter setup assigns a real level.
     */
    private int depthLevel = -1;
    /**
     * Assigned only in the "emsib" branch of the root menu, always to BRAND; backManagement uses
     * it to rebuild the sub-group level.
     */
    private int groupSelected = -1;
    /**
     * Match mode chosen in the search popup: 1 for the contains item, 2 for start, 3 for end and 4
     * for match; the default of 1 agrees with the button's initial "contains" text.
     */
    private int filterPosition = 1;
    private String filterField ="";
    private String filterSelected ="";
    /**
     * Filter columns and values of the item list currently shown, as last given to
     * setItemsAdapter; they are copied into argsRetention for restoring the list.
     */
    private String[] filterFields;
    private String[] filterValues;
    /**
     * Query parts built in setAdapter(int); columns[1] holds the raw grouping column and is later
     * read by updateItemListView and loadItemFiltersResponse to tell which grouping is active.
     */
    private String[] whereArgs;
    private String[] columns;
    private String whereClause;
    private String groupby;
    private String orderby;
    /**
     * Created lazily when the first item list arrives and reused afterwards; backManagement sets
     * it back to null when leaving ITEMS_LEVEL so the next list gets a new adapter.
     */
    private MultipleInsRecyclerAdapter itemAdapter = null;
    /**
     * String adapter for the root menu, the filter labels and the category lists; the search bar
     * filters it only at GROUP_LEVEL and SUB_GROUP_LEVEL.
     */
    private StringRecyclerAdapter adp = null;
    /**
     * Set true in onDestroyView and false in onCreate, so it is true only when the view is rebuilt
     * on the same instance, for example when returning from the back stack, which is when
     * onViewCreated restores the item list.
     */
    private boolean fragmentComeBack = false;
    /**
     * Footer text built by updateItemSelectedLabel, kept so onViewCreated can show it again after
     * the view is recreated.
     */
    private StringBuilder message = null;
    /**
     * Snapshot of search text, titles and filter arrays, created once per item list in
     * setItemsAdapter; its presence also lets updateItemListView create the item adapter.
     */
    private Bundle argsRetention;
    /**
     * Totals per cacodice: index 0 holds the normal quantity and index 1 the gift quantity, both
     * kept at zero or above by updateTotalQuantity.
     */
    private HashMap<String, double[]> totalItemSelected = null;
    /**
     * Stack of filters opened in order; its last element decides the title of each filter-value
     * list, what a tap on a value does, and where backManagement returns.
     */
    private List<ItemFilter> filtersSelected;
    /**
     * Codes picked at each filter step in the "emsib" flow, combined later into the item filters
     * and reused when stepping back.
     */
    private String currentProductGroupSelected;
    private String currentFamilySelected;
    private String currentBrandSelected;
    private String currentHomoCategorySelected;

    //service attributes
    private static DatabaseHelper mDBase;
    /**
     * Document header; setDocumentHeader must be called before item lists load, because most item
     * loads read its codes without checking it.
     */
    private DocumentHeaderModel head;

    /**
     * Costruttore
     */
    public MultipleInsFragment(){
        // Created here so addItem and removeItem work even before onCreate has run.
        itemSelectedList = new ArrayList<>();
    }

    /**
     * Crea una nuova istanza di MultipleInsFragment
     * @param cKey --> chiave della lista
     * @param data --> data della lista
     * @param tesLis --> listino di testata
     * @param appGen --> applica sconto generico
     * @param assLis --> associato al listino
     * @param codCon --> codice della condizione
     * @param tipCon --> tipo della condizione
     * @param editPrice --> modifica del prezzo netto
     * @param mLeastPriceOn --> true se abilitato prezzo minimo, false altrimenti
     * @param mNoIncreaseOn --> true se non è possibile aumentare lo sconto
     * @param sender --> mittente che apre il fragment
     * @param isFiltered --> true se applicato uno dei filtri, false altrimenti
     * @param s5 --> se lo sconto 5 deve essere modificato
     * @param giftOk --> il flag omaggio può essere selezionato
     * @param editUM --> correttezza dell'unità di misura
     * @param leastPrice --> abilitato prezzo minimo
     * @param tipNom --> abilita nota automatica
     * @param dbase --> oggetto per comunicare con database
     * @return --> istanza della classe
     */
    public static MultipleInsFragment newInstance(String cKey, String data, String tesLis, String appGen, String assLis, String codCon, String tipCon,
                                                  String editPrice, boolean mLeastPriceOn, boolean mNoIncreaseOn, String sender, boolean isFiltered,
                                                  String s5, String giftOk, String editUM, String leastPrice, String tipNom, DatabaseHelper dbase,
                                                  String idAttoma, String accountVat, String accountVatPer, boolean areItemsGrouped){

        // Puts every parameter except dbase into the arguments Bundle, which the framework keeps
        // when it recreates the fragment; dbase goes into the static field instead.
        MultipleInsFragment frag = new MultipleInsFragment();
        Bundle args = new Bundle();
        args.putString(SENDER_KEY, sender);
        args.putString(CKEYLIST_KEY, cKey);
        args.putString(DATA_KEY, data);
        args.putString(TESLIS_KEY, tesLis );
        args.putString(APPGEN_KEY, appGen);
        args.putString(ASSLIS_KEY, assLis);
        args.putString(CODCON_KEY, codCon);
        args.putString(TIPCON_KEY, tipCon);
        args.putBoolean(LEAST_PRICE_ON_KEY, mLeastPriceOn);
        args.putBoolean(NO_INCREASE_ON_KEY, mNoIncreaseOn);
        args.putBoolean(IS_FILTERED_KEY, isFiltered);
        args.putString(DISCOUNT_5_KEY, s5);
        args.putString(EDIT_PRICE_KEY, editPrice);
        args.putString(GIFT_OK_KEY, giftOk);
        args.putString(EDIT_UM_KEY, editUM);
        args.putString(FLAG_LEAST_PRICE_KEY, leastPrice);
        args.putString(TIPNOM_KEY, tipNom);
        // Literal key, matched by the same literal in onCreate.
        args.putString("idattoma", idAttoma);
        args.putString(ACCOUNT_VAT_KEY, accountVat);
        args.putString(ACCOUNT_VAT_PERC_KEY, accountVatPer);
        args.putBoolean(ITEMS_GROUP_KEY, areItemsGrouped);

        // The last call wins: any instance created earlier also sees this helper from now on.
        mDBase = dbase;
        frag.setArguments(args);
        return frag;
    }

    /**
     * on create relativa alla classe
     * @param savedInstanceState --> parametri passati
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all parameter fields stay null or false, and fromNewDoc stays false,
        // so taps in the root menu do nothing.
        Bundle bundle = getArguments();
        if(bundle != null){
            // Only the sender "NewDocFragment", ignoring case, enables the root menu; any other
            // sender, or none, leaves its taps without effect.
            fromNewDoc = bundle.getString(SENDER_KEY) != null && bundle.getString(SENDER_KEY).equalsIgnoreCase("NewDocFragment");
            mCliKey = bundle.getString(CKEYLIST_KEY);
            mData = bundle.getString(DATA_KEY);
            mTesLis = bundle.getString(TESLIS_KEY);
            mAppGen = bundle.getString(APPGEN_KEY);
            mAssLis = bundle.getString(ASSLIS_KEY);
            mCodCon = bundle.getString(CODCON_KEY);
            mTipCon = bundle.getString(TIPCON_KEY);
            mLeastPriceOn = bundle.getBoolean(LEAST_PRICE_ON_KEY);
            mNoIncreaseOn = bundle.getBoolean(NO_INCREASE_ON_KEY);
            isFiltered = bundle.getBoolean(IS_FILTERED_KEY);
            mFlSco5 = bundle.getString(DISCOUNT_5_KEY);
            editPrice = bundle.getString(EDIT_PRICE_KEY);
            flagGift = bundle.getString(GIFT_OK_KEY);
            editUM = bundle.getString(EDIT_UM_KEY);
            leastPrice = bundle.getString(FLAG_LEAST_PRICE_KEY);
            mTipNom = bundle.getString(TIPNOM_KEY);
            idattoma = bundle.getString("idattoma");
            accountVat = bundle.getString(ACCOUNT_VAT_KEY);
            accountVatPer = bundle.getString(ACCOUNT_VAT_PERC_KEY);
            areItemsGrouped = bundle.getBoolean((ITEMS_GROUP_KEY));
        }
        // The host activity must implement OnEventFromInsideInterceptor, or the cast below throws
        // ClassCastException.
        mContext = getActivity();
        presenter = new MultipleInsPresenter(this, mDBase);
        listener = (FragmentVisualizer.OnEventFromInsideInterceptor) mContext;
        // A fresh onCreate means there is no retained item list to restore in onViewCreated.
        fragmentComeBack = false;

        // Default titles for the root menu; setAdapter() pushes the same strings to the listener.
        title = mContext.getString(R.string.ins_multi_title);
        backBtnTitle = mContext.getString(R.string.txFilterClose).toUpperCase();
        // Read once; the values "emsib" and "montg" switch on customer-specific branches
        // throughout the class.
        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
        // Totals and the filter stack start empty on each onCreate, so they do not carry over from
        // a previous instance.
        totalItemSelected = new HashMap<>();
        filtersSelected = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The generic layout supplies the widgets, and their roles are given here: btn_1 selects
        // the match mode, btn_2 and btn_3 toggle matching on code and description, and view_1 is
        // the footer label.
        View v = inflater.inflate(R.layout.generic_recyclerview_layout, container, false);

        searchContainer = v.findViewById(R.id.header);
        listView = v.findViewById(R.id.rv_generic);
        loadBar = v.findViewById(R.id.progressBar);
        searchBar = v.findViewById(R.id.search_bar);
        btnSearchFor = v.findViewById(R.id.btn_1);
        btnFilterCode = v.findViewById(R.id.btn_2);
        btnFilterDesc = v.findViewById(R.id.btn_3);
        footerContainer = v.findViewById(R.id.footer);
        tvItemSelected = v.findViewById(R.id.view_1);

        return v;
    }

    /**
     * Must be called before any item list is requested.
     */
    public void setDocumentHeader(DocumentHeaderModel head){
        this.head = head;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without idattoma the field keeps its default of false.
        if(idattoma != null)
            isGiftEditable = idattoma.equalsIgnoreCase("E");

        // The list stays hidden until one of the delayed hideProgressBar calls below takes effect.
        showProgressBar();
        if(listView != null){
            // Vertical list with dividers, shared by all levels; each level only swaps the
            // adapter.
            listView.setPadding(0, 0, 0, 0);
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            listView.addItemDecoration(divider);
        }

        if(searchBar != null){
            searchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // At the group levels the string adapter is filtered; at the item levels the
                    // current toggles and match mode are pushed first, so each keystroke uses the
                    // latest settings. At the filter-value and label levels typing has no effect.
                    if(depthLevel == GROUP_LEVEL || depthLevel == SUB_GROUP_LEVEL){
                        if(adp != null)
                            adp.getFilter().filter(s.toString());
                    } else if ((depthLevel ==  ITEMS_LEVEL || depthLevel ==  ITEMS_NO_GROUP_LEVEL) && itemAdapter !=null){
                        itemAdapter.setActiveFilter(filterCodeActive, filterDescActive, filterPosition);
                        itemAdapter.getFilter().filter(s.toString());
                    }
                }
            });
            // Re-runs the item filter when the keyboard reports search or done; returning false
            // leaves the action unconsumed, so the keyboard keeps its default handling.
            searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if((((depthLevel == ITEMS_LEVEL) || (depthLevel == ITEMS_NO_GROUP_LEVEL)) &&
                            ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)))){

                        if(itemAdapter !=null){
                            itemAdapter.setActiveFilter(filterCodeActive, filterDescActive, filterPosition);
                            itemAdapter.getFilter().filter(searchBar.getText().toString());
                        }
                    }
                    return false;
                }
            });
        }

        if(btnSearchFor != null){
            btnSearchFor.setText(mContext.getString(R.string.txDialogSearchContiene));
            btnSearchFor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Popup for the match mode; each choice updates filterPosition and the button
                    // label.
                    final PopupMenu popupMenu = new PopupMenu(mContext, btnSearchFor);
                    popupMenu.getMenuInflater().inflate(R.menu.search_filters_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            boolean clicked = true;
                            // Default label, which is also what the button shows if an unknown
                            // menu item arrives.
                            String txSearchFor = mContext.getString(R.string.txDialogSearchContiene);
                            switch (item.getItemId()){
                                case R.id.contains:
                                    txSearchFor = mContext.getString(R.string.txDialogSearchContiene);
                                    filterPosition = 1;
                                    break;
                                case R.id.start:
                                    txSearchFor = mContext.getString(R.string.txDialogSearchInizia);
                                    filterPosition = 2;
                                    break;
                                case R.id.end:
                                    txSearchFor = mContext.getString(R.string.txDialogSearchTermina);
                                    filterPosition = 3;
                                    break;
                                case R.id.match:
                                    txSearchFor = mContext.getString(R.string.txDialogSearchUguale);
                                    filterPosition = 4;
                                    break;
                                // Cancel returns before the label or filterPosition change.
                                case R.id.cancel:
                                    popupMenu.dismiss();
                                    return true;
                                default:
                                    clicked = false;
                                    break;

                            }
                            //Click handling
                            btnSearchFor.setText(txSearchFor);
                            // Re-filters at once only when there is search text at an item level;
                            // otherwise the new mode takes effect with the next keystroke.
                            if(clicked && (depthLevel == ITEMS_LEVEL || depthLevel == ITEMS_NO_GROUP_LEVEL)
                                    && itemAdapter!=null && searchBar!=null && !searchBar.getText().toString().isEmpty()){
                                itemAdapter.setActiveFilter(filterCodeActive, filterDescActive, filterPosition);
                                itemAdapter.getFilter().filter(searchBar.getText().toString());
                            }
                            popupMenu.dismiss();
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
        }

        // Both toggles start selected, so search initially matches on code and on description.
        if(btnFilterCode != null && btnFilterDesc !=null){
            btnFilterCode.setText(mContext.getString(R.string.txBtnCodice));
            btnFilterDesc.setText(mContext.getString(R.string.txBtnDescri));
            btnFilterCode.setSelected(filterCodeActive);
            btnFilterDesc.setSelected(filterDescActive);

            btnFilterCode.setOnClickListener(this);
            btnFilterDesc.setOnClickListener(this);
        }

        // The footer is always visible here; restoring message shows the totals again after the
        // view is recreated.
        if(footerContainer != null){
            footerContainer.setVisibility(View.VISIBLE);

            if(tvItemSelected != null && message != null){
                tvItemSelected.setText(message);
            }
        }

        // Returning on the same instance: titles and filter arrays come from the snapshot and the
        // same item list is requested again.
        if(fragmentComeBack && argsRetention != null){

            title = argsRetention.getString("title");
            backBtnTitle = argsRetention.getString("back_title");

            //Filters a values
            String[] fields = argsRetention.getStringArray("filter_fields");
            String[] values = argsRetention.getStringArray("filter_values");

            setItemsAdapter(fields, values);
        }else{
            // Grouped mode opens the root menu; ungrouped mode hands off at once to
            // DocumentItemsFragment.
            if(areItemsGrouped)
                setAdapter();
            else
                setAdapter(null, null);
        }
    }

    /**
     * Order rows given to this fragment, passed on to child fragments and to loadRowsRequest.
     */
    public ArrayList<Record> getmOrderList() {
        return mOrderList;
    }

    public void setmOrderList(ArrayList<Record> mOrderList) {
        this.mOrderList = mOrderList;
    }

    /**
     * Imposta l'albero di raggruppamento
     */
    private void setAdapter(){
        // Root level: a fixed list of grouping choices, so the search bar is hidden.
        hideProgressBar();

        if(searchContainer != null)
            searchContainer.setVisibility(View.GONE);

        depthLevel = GROUP_LEVEL;
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, on which
        // remove below would throw.
        mList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.listArtgroup)));

        // For "montg" a five-entry menu loses its fifth entry; positions 0 to 3 remain, so
        // HOMOGENEOUS_CATEGORY, position 4, cannot be picked.
        if(customkey!=null && customkey.equalsIgnoreCase("montg")){
            if(mList!=null && mList.size()==5)
                mList.remove(4);
        }

        adp = new StringRecyclerAdapter(mContext, mList);
        listView.setAdapter(adp);
        adp.notifyDataSetChanged();
        adp.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
            @Override
            public void OnClick(int position) {
                // Position 0 is the "all" entry: titles change and the unfiltered list opens in
                // DocumentItemsFragment.
                if(fromNewDoc){
                    if(position == 0){
                        title = mList.get(0);
                        backBtnTitle = mContext.getString(R.string.txBtnInsMultiplo).toUpperCase();
                        setAdapter(null, null);
                    }else if (position > 0){
                        // For "emsib" every position above 0 leads to the brand sub-group,
                        // whichever row was tapped; the search text is cleared first so it does
                        // not carry over.
                        if(customkey != null && customkey.equalsIgnoreCase("emsib")){
                            MultipleInsFragment.this.searchBar.setText("");
                            groupSelected = BRAND;
                            setAdapter(BRAND);
                        }else{

                            // Maps the tapped position to a filter; for example position 2 gives
                            // FAMILY, and DocumentItemFiltersFragment opens with that single
                            // filter. ALL stays for any position not matched.
                            ItemFilter itemFilter = ItemFilter.ALL;

                            switch (position){
                                case BRAND:
                                    itemFilter = ItemFilter.BRAND;
                                    break;
                                case FAMILY:
                                    itemFilter = ItemFilter.FAMILY;
                                    break;
                                case PRODUCT_GROUP:
                                    itemFilter = ItemFilter.PRODUCT_GROUP;
                                    break;
                                case HOMOGENEOUS_CATEGORY:
                                    itemFilter = ItemFilter.HOMOGENEOUS_CATEGORY;
                                    break;
                            }
                            callDocumentItemFiltersFragment(itemFilter);
                        }
                    }
                }
            }
        });

        hideProgressBar();

        // Resets the host titles to the root ones, whatever the previous level had set.
        if (listener != null){
            listener.updateTitles(mContext.getString(R.string.ins_multi_title), mContext.getString(R.string.txFilterClose).toUpperCase());
        }
    }

    /**
     * imposta l'albero di raggruppamento per tutti gli articoli
     * @param groupCode --> codice di raggruppamento
     */
    private void setAdapter(int groupCode) {

        // Sub-group level: query parts are prepared and filter values are requested; the reply
        // arrives in loadItemFiltersResponse.
        if(searchContainer != null)
            searchContainer.setVisibility(View.VISIBLE);

        depthLevel = SUB_GROUP_LEVEL;

        whereClause = "(cacodice LIKE ? or cadesart LIKE ?)";
        whereArgs = new String[]{searchBar.getText().toString(), searchBar.getText().toString()};
        // Defaults equal the BRAND values, so field, filterField and the labels fall back to brand
        // ones for any code outside the switch.
        String field="arcodmar", filterField="madescri", filterTitle=title, optionNoSelection=mContext.getString(R.string.no_brand_label), optionAllSelection=mContext.getString(R.string.all_male_label);

        switch (groupCode){
            case BRAND:
                // Index 1 must stay the raw grouping column, because later code reads columns[1]
                // to decide which grouping is active.
                columns = new String[]{"arcodmar as _id", "arcodmar", "madescri as description"};
                groupby = "arcodmar, madescri";
                orderby = "arcodmar";
                field = "arcodmar";
                filterField = "madescri";
                filterTitle = mContext.getString(R.string.brands_label);
                optionNoSelection = mContext.getString(R.string.no_brand_label);
                optionAllSelection = mContext.getString(R.string.all_male_label);
                break;
            case FAMILY:
                columns = new String[]{"arcodfam as _id", "arcodfam", "fadescri as description"};
                groupby = "arcodfam, fadescri";
                orderby = "fadescri";
                field = "arcodfam";
                filterField = "fadescri";
                filterTitle = mContext.getString(R.string.families_label);
                optionNoSelection = mContext.getString(R.string.no_family_label);
                optionAllSelection = mContext.getString(R.string.all_female_label);
                break;
            case PRODUCT_GROUP:
                columns = new String[]{"argrumer as _id", "argrumer", "gmdescri as description"};
                groupby = "argrumer,gmdescri";
                orderby = "gmdescri";
                field = "argrumer";
                filterField = "gmdescri";
                filterTitle = mContext.getString(R.string.product_groups_label);
                optionNoSelection = mContext.getString(R.string.no_group_label);
                optionAllSelection = mContext.getString(R.string.all_male_label);
                break;
            case HOMOGENEOUS_CATEGORY:
                columns = new String[]{"arcatomo as _id ", "arcatomo", "omdescri as description"};
                groupby = "arcatomo,omdescri";
                orderby = "omdescri";
                field = "arcatomo";
                filterField = "omdescri";
                filterTitle = mContext.getString(R.string.homogeneous_categories_label);
                optionNoSelection = mContext.getString(R.string.no_category_label);
                optionAllSelection = mContext.getString(R.string.all_female_label);
                break;
            default:
                columns = null;
                groupby = null;
                orderby = null;
                break;
        }
        // The back button label becomes the multiple-insert label, which backManagement compares
        // against to return to the root.
        title = filterTitle;
        backBtnTitle = mContext.getString(R.string.txBtnInsMultiplo).toUpperCase();

        // Pushed only once, so reopening the same grouping after going back does not stack
        // duplicates.
        if(!filtersSelected.contains(ItemFilter.fromCode(groupCode)))
            filtersSelected.add(ItemFilter.fromCode(groupCode));

        if (presenter != null) {
            // loadItemFiltersResponse titles its list from the top of filtersSelected, so the push
            // above must happen before this request.
            presenter.loadItemFiltersRequest(null, null, null, null, UtilityClass.getIDProfilo(mContext), field, filterField, optionNoSelection, true, "ALL", optionAllSelection.toUpperCase(), customkey);
        }

    }

    /**
     * Imposta l'albero di raggruppamento per i filtri dell'articolo (escluse marca, famiglia e gruppo)
     * @param productGroupCode --> codice del gruppo prodotto
     */
    private void setItemFiltersTitle(String productGroupCode) {
        // Two-entry menu: "TUTTI" loads every item of the given code straight away, and the second
        // entry lists homogeneous categories within it.
        hideProgressBar();

        if(listener != null)
            listener.updateTitles(title, backBtnTitle);

        if(searchContainer != null)
            searchContainer.setVisibility(View.GONE);

        List<String> itemFilters = new ArrayList<>();
        itemFilters.add("TUTTI");
        itemFilters.add(mContext.getString(R.string.homogeneous_category_label));
        adp = new StringRecyclerAdapter(mContext, itemFilters);
        listView.setAdapter(adp);
        adp.notifyDataSetChanged();
        hideProgressBar();
        // Set after the adapter, so the search bar stays inert at this level.
        depthLevel = ITEM_FILTER_LABELS;

        adp.setOnSelectedItemListener(position -> {
            if(presenter != null){
                if(position == 0){
                    // Position 0 filters items by argrumer equal to the code; the reply arrives in
                    // loadItemsResponse.
                    presenter.loadItemsRequest(new String[] { "argrumer" }, new String[] { productGroupCode }, UtilityClass.getIDProfilo(mContext), head.getJob_order_code(), head.getTask_code(), head.getTask_type_code());
                }else{
                    // HOMOGENEOUS_CATEGORY is pushed before the request so that the reply shows
                    // the category title.
                    filtersSelected.add(ItemFilter.HOMOGENEOUS_CATEGORY);
                    presenter.loadItemFiltersRequest(null, null, productGroupCode, null, UtilityClass.getIDProfilo(mContext), "arcatomo", "omdescri", mContext.getString(R.string.no_category_label), true, "ALL", mContext.getString(R.string.all_female_label).toUpperCase(), customkey);
                }
            }
        });
    }

    /**
     * Imposta target della lista per i filtri dell'articolo
     * @param fields --> field della query
     * @param values --> values della query
     */
    private void setItemsAdapter(String[] fields, String[] values) {
        // Item level: the search bar filters the item adapter from now on.
        if(searchContainer != null)
            searchContainer.setVisibility(View.VISIBLE);

        // Grouped lists use ITEMS_LEVEL, whose back step returns to the filters; ungrouped lists
        // use ITEMS_NO_GROUP_LEVEL, whose back step closes the dialog.
        depthLevel = areItemsGrouped ? ITEMS_LEVEL : ITEMS_NO_GROUP_LEVEL;
        filterFields = fields;
        filterValues = values;

        //Title settings
        if(listener != null)
            listener.updateTitles(title, backBtnTitle);

        //Items Adapter settings
        if(presenter != null){
            // The snapshot is created only when none exists and is kept until backManagement
            // clears it, so a return restores the filters of the list it was first created for.
            if(argsRetention == null){
                argsRetention = new Bundle();
                argsRetention.putString("search", searchBar.getText().toString());
                argsRetention.putString("title", title);
                argsRetention.putStringArray("filter_values", this.filterValues);
                argsRetention.putStringArray("filter_fields", this.filterFields);
                argsRetention.putString("back_title", backBtnTitle);
            }
            // Reply arrives in loadItemsResponse, which attaches or reuses itemAdapter.
            presenter.loadItemsRequest(this.filterFields, this.filterValues, UtilityClass.getIDProfilo(mContext), head.getJob_order_code(), head.getTask_code(), head.getTask_type_code());
        }
    }

    /**
     * Hands off to DocumentItemsFragment without any filter arrays.
     */
    private void setAdapter(String field, String filterField) {
        callDocumentItemsFragment(null, null);
    }

    /**
     * The parent must be a FragmentVisualizer or the cast throws; with no parent nothing happens.
     * The child receives the header, the order rows and the filter arrays before it replaces this
     * fragment.
     */
    private void callDocumentItemsFragment(String[] filterFields, String[] filterValues) {
        FragmentVisualizer parentFragment = (FragmentVisualizer) getParentFragment();

        if(parentFragment != null){
            DocumentItemsFragment documentItemsFragment = DocumentItemsFragment.Companion.newInstance(idattoma);
            documentItemsFragment.setDocumentHead(head);
            documentItemsFragment.setOrderedList(mOrderList);
            documentItemsFragment.updateFilters(filterFields, filterValues);
            // Set on the companion object, so the helper is shared by all DocumentItemsFragment
            // instances rather than held by this one.
            DocumentItemsFragment.Companion.setDBase(mDBase);

            parentFragment.replaceFragment(documentItemsFragment, "document_items_fragment");
        }
    }

    /**
     * Opens the filter browser at FILTERS_OF_GROUP level with exactly one filter, carrying the
     * same header, order rows and database helper as the items hand-off.
     */
    private void callDocumentItemFiltersFragment(ItemFilter itemFilter) {
        FragmentVisualizer parentFragmentVisualizer = (FragmentVisualizer) getParentFragment();

        if(parentFragmentVisualizer != null){
            DocumentItemFiltersFragment documentItemFiltersFragment = DocumentItemFiltersFragment.Companion.newInstance(idattoma, DocumentItemFiltersFragment.FilterLevel.FILTERS_OF_GROUP);
            documentItemFiltersFragment.setHead(head);
            documentItemFiltersFragment.setOrderedList(mOrderList);
            DocumentItemFiltersFragment.Companion.setDBase(mDBase);
            documentItemFiltersFragment.setFilters(new ItemFilter[]{itemFilter});

            parentFragmentVisualizer.replaceFragment(documentItemFiltersFragment, "document_item_filters_fragment");
        }

        // Runs even without a parent, so a later back step from here closes the dialog through the
        // GROUP_LEVEL branch.
        depthLevel = GROUP_LEVEL;
    }

    /**
     * Gestisce il back e torna alla navigazione precedente
     * @param backTitle title del back button
     */
    public void backManagement(String backTitle) {

        // Clearing the text fires the TextWatcher while depthLevel still holds the level being
        // left, which resets that level's filter.
        searchBar.setText("");

        // Any other value, such as the initial -1, does nothing apart from clearing the search.
        switch (depthLevel) {
            // From the root, or from an ungrouped item list, back closes the "item_group" dialog
            // without changing any other state.
            case GROUP_LEVEL:
            case ITEMS_NO_GROUP_LEVEL:
                if(listener != null)
                    listener.closeDialog("item_group", false);
                break;
            // For "emsib" with BRAND on top of the stack, back goes to the two-entry label menu;
            // in every other case it goes to the root.
            case SUB_GROUP_LEVEL:

                if(customkey != null && customkey.equalsIgnoreCase("emsib")){
                    if(filtersSelected != null && !filtersSelected.isEmpty() && filtersSelected.get(filtersSelected.size()-1) == ItemFilter.BRAND){
                        showProgressBar();
                        setItemFiltersTitle(currentBrandSelected);
                        break;
                    }
                }
                showProgressBar();
                setAdapter();
                break;
            // For "emsib" the top of the stack decides: categories of the current brand are
            // reloaded, or the label menu is shown. Otherwise backTitle decides: the
            // multiple-insert label, ignoring case, leads to the root, and anything else leads
            // back to the sub-group of groupSelected.
            case ITEMS_LEVEL:

                if(filtersSelected != null && !filtersSelected.isEmpty() && customkey != null && customkey.equalsIgnoreCase("emsib")){
                    if(filtersSelected.get(filtersSelected.size()-1) == ItemFilter.HOMOGENEOUS_CATEGORY){

                        if(presenter != null){
                            presenter.loadItemFiltersRequest(null, null, null, currentBrandSelected, UtilityClass.getIDProfilo(mContext), "arcatomo", "omdescri",
                                    mContext.getString(R.string.no_category_label), true, "ALL", mContext.getString(R.string.all_female_label).toUpperCase(), customkey);
                        }
                        // The next back label becomes the brands label.
                        backBtnTitle = mContext.getString(R.string.brands_label);
                    }else if(filtersSelected.get(filtersSelected.size()-1) == ItemFilter.BRAND){

                        if(presenter!=null){
                            setItemFiltersTitle(currentBrandSelected);
                        }
                    }
                }else{

                    if(backTitle.equalsIgnoreCase(mContext.getString(R.string.txBtnInsMultiplo))){
                        showProgressBar();
                        setAdapter();
                    }else{
                        setAdapter(groupSelected);
                    }
                }
                // Cleared so the next item list builds a new adapter and a new snapshot instead of
                // reusing these.
                itemAdapter = null;
                argsRetention = null;
                break;
            // Pops one filter. For example, [BRAND, HOMOGENEOUS_CATEGORY] becomes [BRAND] and
            // brand values are reloaded, while [BRAND] becomes empty and the root menu returns.
            case ITEM_FILTER_VALUES:
                if(!filtersSelected.isEmpty())
                    filtersSelected.remove(filtersSelected.size()-1);

                if(filtersSelected.isEmpty()){
                    showProgressBar();
                    setAdapter();
                }else{
                    showProgressBar();
                    presenter.loadItemFiltersRequest(null, null, null, null, UtilityClass.getIDProfilo(mContext), "arcodmar", "madescri",
                            mContext.getString(R.string.no_brand_label), true, "ALL", mContext.getString(R.string.all_male_label).toUpperCase(), customkey);
                    backBtnTitle = mContext.getString(R.string.txBtnInsMultiplo);
                }
                break;
            // From the label menu back reloads brand values; the stack is left unchanged.
            case ITEM_FILTER_LABELS:
                if(presenter != null)
                    presenter.loadItemFiltersRequest(null, null, null, null, UtilityClass.getIDProfilo(mContext), "arcodmar", "madescri",
                            mContext.getString(R.string.no_brand_label), true, "ALL", mContext.getString(R.string.all_male_label).toUpperCase(), customkey);
                break;
        }
    }

    /**
     * Aggiorna la lista in caso di modifica
     * @param posSelected --> posizione dell'elemento
     * @param quantity --> quantità impostata
     * @param adFlomag --> articolo in omaggio
     */
    public void refreshListItemRequest(int posSelected, String quantity, String adFlomag) {
        // posSelected indexes the adapter's original list, as computed in removeItem.
        presenter.refreshItemListRequest(posSelected, quantity, adFlomag);
    }

    /**
     * Aggiorna la lista da visualizzare
     * @param list --> lista degli articoli
     * @param pos --> indice da cui iniziare
     */
    @Override
    public void updateItemListView(final List<ItemModel> list, final int pos, boolean update) {

        if(pos == 0 && list != null){
            List<String> categories = new ArrayList<>();

            for(ItemModel item : list){
                if(item != null){
                    // custom2 serves as the label here, while the click handler below uses custom1
                    // as the code.
                    categories.add(item.getCustom2());
                }
            }

            // Requires columns set by setAdapter(int). For "emsib" categories a leading "Tutti"
            // row shifts positions by one, so the handler reads list.get(position - 1); for
            // example, a tap on row 3 picks list entry 2.
            if(columns[1].equalsIgnoreCase("arcatomo") && customkey != null && customkey.equalsIgnoreCase("emsib")){
                categories.add(0, "Tutti");
            }
            adp = new StringRecyclerAdapter(mContext, categories);
            listView.setAdapter(adp);
            adp.notifyDataSetChanged();
            adp.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
                @Override
                public void OnClick(int position) {
                    searchBar.setText("");
                    // The level being left becomes the back label.
                    backBtnTitle = title;

                    if(customkey != null && customkey.equalsIgnoreCase("emsib")){

                        // Product group rows open the label menu for that group code.
                        if(columns[1].equalsIgnoreCase("argrumer")){
                            title = list.get(position).getCustom2();
                            showProgressBar();
                            setItemFiltersTitle(list.get(position).getCustom1());
                        }else if(columns[1].equalsIgnoreCase("arcatomo")){
                            if(position == 0){
                                title = "TUTTE";
                                // "Tutti" opens the whole product group in DocumentItemsFragment.
                                setAdapter(currentProductGroupSelected, "argrumer");
                            }else{
                                // A category row shows the items matching both the current product
                                // group and the chosen category.
                                setItemsAdapter(new String[]{"argrumer", "arcatomo"}, new String[]{currentProductGroupSelected, list.get(position-1).getCustom1()});
                            }
                        }
                    }else{
                        // Outside "emsib" every row hands off to DocumentItemsFragment.
                        title = list.get(position).getCustom2();
                        setAdapter(list.get(position).getCustom1(), columns[1]);
                    }
                }
            });
        }else{
            //Articoli già selezionati
            for (final ItemModel i : itemSelectedList){
                if(list !=null && list.contains(i)){
                    list.set(list.indexOf(i), i);
                }
            }

            // A new adapter is built only when none exists and a snapshot does; an existing
            // adapter is re-attached as it is.
            if(itemAdapter == null && argsRetention != null)
                itemAdapter = new MultipleInsRecyclerAdapter(mContext, list, idattoma, head.getGiftType2());

            if(itemAdapter != null) {
                // A pos of -1 re-attaches the adapter without registering this fragment for row
                // events.
                if(pos != -1)
                    itemAdapter.setOnMultipleInsRecyclerAdapterListener(MultipleInsFragment.this);

                listView.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
            }
        }

        if(listener != null){
            listener.updateTitles(title, backBtnTitle);
        }
        hideProgressBar();
    }

    /**
     * The parameter is the quantity map, not the field of the same name. An entry [3.0, 1.0] for
     * key A1 gives "A1: 3.0 + Omaggio: 1.0 ", [0.0, 2.0] gives "A1: Omaggio: 2.0 ", and [0.0, 0.0]
     * is left out; HashMap iteration gives no fixed order.
     */
    public void updateItemSelectedLabel(HashMap<String, double[]> itemSelectedList){
        if(tvItemSelected != null){
            // Rebuilt in full on each call and kept in message so that onViewCreated can show it
            // again.
            message = new StringBuilder();

            for(HashMap.Entry<String, double[]> entry : itemSelectedList.entrySet()) {
                if(entry.getValue()[0] > 0){
                    message.append(entry.getKey()).append(": ").append(entry.getValue()[0]).append(" ");
                    if(entry.getValue()[1] > 0){
                        message.append("+ Omaggio: ").append(entry.getValue()[1]).append(" ");
                    }
                }else{
                    if(entry.getValue()[1] > 0){
                        message.append(entry.getKey()).append(": Omaggio: ").append(entry.getValue()[1]).append(" ");
                    }
                }
            }
            tvItemSelected.setText(message);
        }
    }

    @Override
    public void showProgressBar() {
        // Takes effect at once, but a hideProgressBar posted earlier can still show the list when
        // its delay expires.
        listView.setVisibility(View.GONE);
        loadBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // The no-argument Handler uses the calling thread's looper, so visibility flips 750 ms
        // later on that thread; every call posts its own task, and none is cancelled.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            listView.setVisibility(View.VISIBLE);
            loadBar.setVisibility(View.GONE);
        }, 750);
    }

    @Override
    public void receiveRowsRequested(ArrayList<Record> rowsRequested) {
        // Passes the rows on to the host under the "item_group" tag.
        if(listener != null)
            listener.forwardData(rowsRequested, "item_group");
    }

    @Override
    public void loadItemsResponse(List<ItemModel> itemList) {
        // Always sets ITEMS_LEVEL, whatever areItemsGrouped says, so back from a list loaded here
        // uses the ITEMS_LEVEL branch.
        depthLevel = ITEMS_LEVEL;

        if(searchContainer != null)
            searchContainer.setVisibility(View.VISIBLE);

        // A null or empty reply leaves the previous adapter on screen, although the depth and
        // search visibility have already changed.
        if(itemList!=null && !itemList.isEmpty()){
            //Articoli già selezionati
            for (final ItemModel i : itemSelectedList){
                if(itemList !=null && itemList.contains(i)){
                    itemList.set(itemList.indexOf(i), i);
                }
            }

            // An existing adapter is reused; otherwise one is built from this list, which needs
            // head to be set.
            if(itemAdapter == null)
                itemAdapter = new MultipleInsRecyclerAdapter(mContext, itemList, idattoma, head.getGiftType2());

            if(itemAdapter != null) {
                itemAdapter.setOnMultipleInsRecyclerAdapterListener(this);
                listView.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadItemFiltersResponse(List<GenericCodeDescriptionObject> itemFiltersList) {
        // A null or empty reply is ignored completely: depth, titles and the list stay as they
        // were.
        if(itemFiltersList != null && !itemFiltersList.isEmpty()){

            depthLevel = ITEM_FILTER_VALUES;
            // Titled from the filter on top of the stack, so callers push before requesting.
            if(!filtersSelected.isEmpty())
                title = ItemFilter.getDescriptionFromFilter(filtersSelected.get(filtersSelected.size()-1), mContext);

            if(listener != null)
                listener.updateTitles(title, backBtnTitle);

            if(searchContainer != null)
                searchContainer.setVisibility(View.VISIBLE);

            GenericRecyclerAdapter itemFiltersAdapter = new GenericRecyclerAdapter(mContext, itemFiltersList, null);

            if(listView != null){
                listView.setAdapter(itemFiltersAdapter);
            }

            itemFiltersAdapter.setOnSelectedItemListener(position -> {
                searchBar.setText("");
                backBtnTitle = title;

                if(customkey != null && customkey.equalsIgnoreCase("emsib")) {

                    // For "emsib" the top filter decides the next step. A brand leads to its
                    // categories, and a category shows items of the current brand and that
                    // category. A product group leads to its categories; any other filter only
                    // hides the progress bar.
                    switch (filtersSelected.get(filtersSelected.size()-1)){
                        case BRAND:
                            currentBrandSelected = itemFiltersList.get(position).getCode();
                            title = itemFiltersList.get(position).getDescription();
                            showProgressBar();

                            if(presenter != null){
                                // HOMOGENEOUS_CATEGORY goes on the stack before the request so
                                // that its reply is titled as categories.
                                filtersSelected.add(ItemFilter.HOMOGENEOUS_CATEGORY);
                                presenter.loadItemFiltersRequest(null, null, null, currentBrandSelected, UtilityClass.getIDProfilo(mContext), "arcatomo", "omdescri",
                                        mContext.getString(R.string.no_category_label), true, "ALL", mContext.getString(R.string.all_female_label).toUpperCase(), customkey);
                            }
                            break;
                        case HOMOGENEOUS_CATEGORY:
                            currentHomoCategorySelected = itemFiltersList.get(position).getCode();
                            title = itemFiltersList.get(position).getDescription();
                            setItemsAdapter(new String[]{"arcodmar", "arcatomo"}, new String[]{currentBrandSelected, itemFiltersList.get(position).getCode()});
                            break;

                        case PRODUCT_GROUP:
                            currentProductGroupSelected = itemFiltersList.get(position).getCode();
                            title = itemFiltersList.get(position).getDescription();
                            showProgressBar();

                            if(presenter != null){
                                filtersSelected.add(ItemFilter.HOMOGENEOUS_CATEGORY);
                                presenter.loadItemFiltersRequest(null, null, currentProductGroupSelected, null, UtilityClass.getIDProfilo(mContext),
                                        "arcatomo", "omdescri", mContext.getString(R.string.no_category_label), true, "ALL",
                                        mContext.getString(R.string.all_female_label).toUpperCase(), customkey);
                            }
                            break;
                        default:
                            hideProgressBar();
                            break;
                    }
                }else {
                    // Outside "emsib" the chosen code filters on columns[1] in
                    // DocumentItemsFragment, so columns must have been set by setAdapter(int).
                    title = itemFiltersList.get(position).getDescription();
                    callDocumentItemsFragment(new String[]{columns[1]}, new String[]{itemFiltersList.get(position).getCode()});
                }
            });
        }
    }

    @Override
    public void openPdfResponse(Uri path, boolean response) {
        // Opens the PDF in an external viewer with read permission on the URI; on failure a short
        // toast is shown instead.
        if(response) {
            Intent intent;
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);

        } else
            Toast.makeText(mContext, "Errore riscontrato durante l'apertura del file", Toast.LENGTH_SHORT).show();
    }

    /**
     * aggiunge un articolo alla lista da visualizzare
     * @param itemModel --> articolo da aggiungere
     */
    @Override
    public void addItem(ItemModel itemModel) {

        // An entry equal to one already stored replaces it in place, keeping its position and the
        // latest quantities.
        if(itemSelectedList != null && itemModel != null){
            if(!itemSelectedList.contains(itemModel)){
                itemSelectedList.add(itemModel);
            }else{
                itemSelectedList.set(itemSelectedList.indexOf(itemModel), itemModel);
            }
        }
    }

    /**
     * Apre il dettaglio del singolo articolo
     * @param itemModel --> articolo da aprire
     */
    @Override
    public void openItemDetail(ItemModel itemModel) {
        // Titles are switched before the hand-off so the host shows the detail titles at once.
        if(listener != null)
            listener.updateTitles(mContext.getString(R.string.det_art_ins_multi_title), mContext.getString(R.string.txUndo).toUpperCase());

        FragmentVisualizer fragmentVisualizer = (FragmentVisualizer) getParentFragment();
        if(fragmentVisualizer != null) {
            // Saves the current search text into the snapshot before leaving.
            if(argsRetention != null){
                argsRetention.putString("search", searchBar.getText().toString());
            }

            String moduloVersione = UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE);

            // The module version preference is parsed as a number; a value of at least 300.008, or
            // customkey "emsib", selects SingleInsFragment, and anything else selects
            // MultipleInsDetailFragment with the full pricing parameters.
            if((moduloVersione != null && UtilityClass.fromStringToDouble(moduloVersione) >= 300.008) || (customkey != null && customkey.equalsIgnoreCase("emsib"))){
                SingleInsFragment newFragment = SingleInsFragment.newInstance(head, null, OpenType.DETAIL_DOCUMENT_ROW, UtilityClass.TIPINPUTNORMAL, mDBase);
                newFragment.setItemSelected(itemModel);
                // Both branches read from itemAdapter without a check, so the detail view is
                // reached only after an item list has been shown.
                newFragment.setOrderList(itemAdapter.getOriginalList());
                fragmentVisualizer.replaceFragment(newFragment, "single_item_insert");
            }else{
                MultipleInsDetailFragment newFragment = MultipleInsDetailFragment.newInstance(itemModel.getCacodice(), mCliKey, mData, mTesLis, mAppGen,
                        mAssLis, mTipCon, mCodCon, mFlSco5, editPrice, flagGift, editUM, leastPrice, mLeastPriceOn,
                        mNoIncreaseOn, mTipNom, mDBase, idattoma, itemModel.getArcodart(),
                        accountVat, accountVatPer);
                newFragment.setOrderList(itemAdapter.getOriginalList());
                newFragment.setItem(itemModel);
                fragmentVisualizer.replaceFragment(newFragment, "single_item_insert");
            }
        }
    }

    /**
     * Rimuove un articolo dalla lista di articoli selezionati
     * @param itemModel --> articolo da rimuovere
     */
    @Override
    public void removeItem(ItemModel itemModel) {
        // Acts only when the item is in the list; then it asks the presenter to refresh the
        // matching row of the adapter's original list with quantity "0.0".
        int indexToRemove = itemSelectedList.indexOf(itemModel);
        if(itemSelectedList != null && indexToRemove >= 0 && indexToRemove < itemSelectedList.size()){
            itemSelectedList.remove(indexToRemove);
            int itemNoGropInd = itemAdapter.getOriginalList().indexOf(itemModel);
            refreshListItemRequest(itemNoGropInd, "0.0", itemModel.getAdflomag());
        }
    }

    /**
     * Aggiorna la quantità totale di un articolo selezionato
     * @param prevQuant --> quantità precedente
     * @param currQuant --> quantità appena impostata
     * @param cacodice --> cacodice dell'articolo modificato
     * @param adflomag --> true se articolo in omaggio
     */
    @Override
    public void updateTotalQuantity(double prevQuant, double currQuant, final String cacodice, boolean adflomag) {

        // A new code starts in one slot: a normal quantity of 5 gives [5, 0]. Later calls apply
        // the change, so prev 5 and curr 3 give 5 - 5 + 3 = 3, and negatives are clamped, so
        // stored 2 with prev 5 and curr 1 gives 0.
        if(!totalItemSelected.containsKey(cacodice)){
            double[] itemQuant = new double[2];
            itemQuant[0] = adflomag ? 0d : currQuant;
            itemQuant[1] = adflomag ? currQuant : 0d;
            totalItemSelected.put(cacodice, itemQuant);
        }else{
            double tmpQuantity = totalItemSelected.get(cacodice)[adflomag ? 1 : 0] - prevQuant + currQuant;
            double[] itemQuant = totalItemSelected.get(cacodice);
            itemQuant[adflomag ? 1 : 0] = tmpQuantity >= 0 ? tmpQuantity : 0D;
            totalItemSelected.put(cacodice, itemQuant);
        }
        // The footer is rebuilt from all totals after each change.
        updateItemSelectedLabel(totalItemSelected);
    }

    /**
     * Apertura dell'immagine dell'articolo
     * @param title --> titolo dell'immagine
     * @param url --> percorso del file immagine
     */
    @Override
    public void imageClick(String title, String url) {
        // url is treated as a local file path, not a remote address.
        ImageHelper.openZoomImage(title, mContext, Uri.fromFile(new File(url)));
    }

    /**
     * Apertura del pdf
     * @param cacodice --> cacodice dell'articolo da aprire
     */
    @Override
    public void pdfClick(String cacodice) {
        // The listener is set on a shared singleton before the request, so a later pdfClick
        // replaces it; the callback opens the file under Downloads/idhoc/schede_articolo in the
        // app's external files directory.
        PDFReportManager.Companion.getInstance().setListener(uri -> {
            if(presenter != null){
                File myFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/idhoc/schede_articolo/"  + cacodice);
                presenter.openItemTechnicalFile(uri, myFile, mContext);
            }
        });
        PDFReportManager.Companion.getInstance().createPDFRequest(mContext, cacodice, PDFReportManager.PDFProperties.ITEM_TECHNICAL_CARD);
    }

    /**
     * Aggiunge gli articoli al documento
     */
    public void addItemsToDocument(boolean lastRow) {
        // Submits all selected items with the pricing parameters; without a header the currency
        // code passed is null.
        presenter.loadRowsRequest(itemSelectedList, mCliKey, mData, mTesLis, mAppGen, mAssLis, mTipCon, mCodCon, mLeastPriceOn, mNoIncreaseOn, flagGift, mOrderList, mContext, lastRow, isGiftEditable, accountVat, accountVatPer, head != null ? head.getCurrency_code() : null);
    }

    /**
     * Aggiunge gli articoli al documento
     */
    public void addItemsToDocument(List<ItemModel> itemsSelected, Bundle bundle, Context mContext) {
        // Lets another component add items without showing this fragment: the list is copied, the
        // order rows start empty, and a presenter is created when missing before the rows are
        // submitted as the last ones.
        this.itemSelectedList = new ArrayList<>(itemsSelected);
        this.mOrderList = new ArrayList<>();
        this.mContext = mContext;

        if (this.presenter == null)
            this.presenter = new MultipleInsPresenter(this, mDBase);

        setParameters(bundle);
        addItemsToDocument(true);
    }

    /**
     * Reads only the arguments needed for pricing; tipNom, idattoma and the VAT fields are not
     * refreshed here.
     */
    private void setParameters(Bundle bundle) {
        if(bundle != null){
            fromNewDoc = bundle.getString(SENDER_KEY) != null && bundle.getString(SENDER_KEY).equalsIgnoreCase("NewDocFragment");
            mCliKey = bundle.getString(CKEYLIST_KEY);
            mData = bundle.getString(DATA_KEY);
            mTesLis = bundle.getString(TESLIS_KEY);
            mAppGen = bundle.getString(APPGEN_KEY);
            mAssLis = bundle.getString(ASSLIS_KEY);
            mCodCon = bundle.getString(CODCON_KEY);
            mTipCon = bundle.getString(TIPCON_KEY);
            mLeastPriceOn = bundle.getBoolean(LEAST_PRICE_ON_KEY);
            mNoIncreaseOn = bundle.getBoolean(NO_INCREASE_ON_KEY);
            isFiltered = bundle.getBoolean(IS_FILTERED_KEY);
            mFlSco5 = bundle.getString(DISCOUNT_5_KEY);
            editPrice = bundle.getString(EDIT_PRICE_KEY);
            flagGift = bundle.getString(GIFT_OK_KEY);
            editUM = bundle.getString(EDIT_UM_KEY);
            leastPrice = bundle.getString(FLAG_LEAST_PRICE_KEY);
        }
    }

    @Override
    public void onClick(View v) {

        // Toggles matching on code or description; both may be off at the same time.
        switch (v.getId()){
            case R.id.btn_2:
                if(btnFilterCode !=null){
                    filterCodeActive = !filterCodeActive;
                    btnFilterCode.setSelected(filterCodeActive);
                }
                break;
            case R.id.btn_3:

                if(btnFilterDesc !=null){
                    filterDescActive = !filterDescActive;
                    btnFilterDesc.setSelected(filterDescActive);
                }
                break;
        }

        // Re-filters at once only at an item level with search text, as in the popup handler.
        if((((depthLevel == ITEMS_LEVEL) || (depthLevel == ITEMS_NO_GROUP_LEVEL)) && itemAdapter !=null) && (searchBar !=null && !searchBar.getText().toString().isEmpty())){
            itemAdapter.setActiveFilter(filterCodeActive, filterDescActive, filterPosition);
            itemAdapter.getFilter().filter(searchBar.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks that the next onViewCreated on this instance is a return, so it restores the
        // retained item list.
        fragmentComeBack = true;
    }

    @Override
    public void onDestroy() {
        // Callbacks that check the presenter for null become no-ops from here on.
        this.presenter = null;
        super.onDestroy();
    }
}
