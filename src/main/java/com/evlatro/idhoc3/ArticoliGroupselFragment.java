/*
 * Shows a list of article groupings and opens the next screen for the row the user taps. At depth
 * level 0, popolaLista queries the articles table grouped on the column chosen by position and
 * binds the cursor to a ListView. At depth 1 and 2, loadHomoCategoryFilters hides that ListView
 * and shows a RecyclerView of categories inflated from a ViewStub. Each tap forwards the document
 * and counterpart values, read from the bundle in onCreate, through UtilityClass. The target is
 * either another instance of this fragment one level deeper or the article list with one filter
 * filled. The cursor opened by popolaLista is closed in onDestroyView.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.item.ItemModelDB;
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps two copies of the bundle values (title/mTitle, backTitle/mBckText, position/mPosition),
 * both filled in onCreate; the code below reads either copy, so a change to one must be made to
 * the other.
 */
public class ArticoliGroupselFragment extends Fragment {

    /**
     * Grouping row chosen one level up, read from the "selection" parcelable; null at depth 0 and
     * when the upper-cased "all" row was tapped, which the category methods treat as no arcodmar
     * filter.
     */
    private GenericCodeDescriptionObject genericObjectSelected;
    Record mRec;
    String mTitle;
    String mBckText;

    /**
     * Static, so the last helper stored by newInstance or onCreate is the one every instance and
     * every UtilityClass call made from here receives.
     */
    static DatabaseHelper mDbase;

    String mCatdoc;
    String mTipdoc;
    String mCodcon;
    String mTipcon;
    String mCodnot;
    String mFlveac;

    int mPosition;

    ListView mListGroupArt;
    private ViewStub subGroupContainer;
    private View mContentView;

    /**
     * Passed unchanged to UtilityClass.gesBackButton; nothing in this class ever sets it to false.
     */
    boolean mCloseDetail=true;
    Resources mRes;
    Context mContext;
    /**
     * Cursor behind the ListView at depth 0; the click listeners move it to the tapped row before
     * reading columns, and it is closed when the view is destroyed.
     */
    Cursor mGroupSel;
    Cursor mClifor;


    private int position;
    /**
     * Chooses what onViewCreated loads: 0 for the grouping list, 1 or 2 for the category list; it
     * stays 0 when the fragment has no arguments.
     */
    private int depthLevel = 0;
    private String title;
    private String backTitle;
    private String customkey;

    /**
     * Kept in a field so the click listener indexes exactly the sorted list, including the added
     * "all" row, that the adapter shows.
     */
    private List<GenericCodeDescriptionObject> homoCategoryList;

    /**
     * Packs every argument under a fixed key that onCreate reads back; position picks the grouping
     * column at depth 0, and depthLevel picks which loader runs.
     */
    public static ArticoliGroupselFragment newInstance(String flveac,String tipcon,
                                                       String codcon, String codnot,
                                                       String catdoc, String tipdoc,
                                                       int position, String titolo,String backTitle,
                                                       int depthLevel,GenericCodeDescriptionObject genericObjectSelected,DatabaseHelper base) {
        ArticoliGroupselFragment fragment = new ArticoliGroupselFragment();
        Bundle args = new Bundle();

        // The arguments travel in the bundle, so each instance keeps its own and gets them back
        // when re-created. Only the database helper is shared by every instance.
        mDbase = base;
        args.putString("catdoc", catdoc);
        args.putString("tipdoc", tipdoc);
        args.putString("codcon", codcon);
        args.putString("tipcon", tipcon);
        args.putString("flveac", flveac);
        args.putString("codnot", codnot);

            args.putInt("depth_level", depthLevel);
            args.putInt("position",position);
            args.putString("title",titolo);
            args.putString("back_title",backTitle);
            args.putParcelable("selection",genericObjectSelected);
            fragment.setArguments(args);


        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, depthLevel and position stay 0 and the codes stay null, so
        // popolaLista runs and matches no case.
        Bundle args = getArguments();
        if (args != null) {
            depthLevel = args.getInt("depth_level");
            position = args.getInt("position");
            title = args.getString("title");
            backTitle = args.getString("back_title");
            genericObjectSelected = args.getParcelable("selection");
            mTitle = title;
            mBckText = backTitle;
            mPosition = position;
            mCatdoc = args.getString("catdoc");
            mTipdoc = args.getString("tipdoc");
            mCodcon = args.getString("codcon");
            mTipcon = args.getString("tipcon");
            mFlveac = args.getString("flveac");
            mCodnot = args.getString("codnot");
        }
        mContext = getActivity();
        // Runs after mContext is set because the helper lookup needs the activity context; the
        // result replaces the shared static helper.
        mDbase = UtilityClass.helper(mContext, mDbase);
        // Read once per creation; only the case 1 click handler consults it, to decide whether a
        // brand tap goes to the category level or straight to the articles.
        customkey = UtilityClass.getPreferenceSel(mContext, "customkey");
    }
    
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container the fragment has no view, so onViewCreated is not called and no list
        // is loaded.
        if (container == null) {
            return null;
        }
        //reperisco record profilo
        mRec = UtilityClass.getProfilePreferences(mContext);

        //Riferimento alle risorse dell'applicazione
        mRes =  getActivity().getResources();

        // mContentView must be assigned before gesTitleButton and the loaders run, since they look
        // up views through it.
        mContentView = inflater.inflate(R.layout.artgroup_fragment, null);

        UtilityClass.setTextGeneric(mContentView,R.id.BackBtn,"B",backTitle );
        //setta il titolo della top bar
        UtilityClass.setTextGeneric(mContentView,R.id.txTitleTopBar,"T",title );
        gesTitleButton();

        mListGroupArt=mContentView.findViewById(R.id.ArtGroupList);
        subGroupContainer = mContentView.findViewById(R.id.sub_group_container);

        // Margini per le barre di sistema
        ViewCompat.setOnApplyWindowInsetsListener(mContentView , (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBars.top;
            mlp.bottomMargin = systemBars.bottom;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Levels 1 and 2 share one loader; any other value leaves both the ListView and the
        // RecyclerView empty.
        switch (depthLevel) {
            case 0:
                popolaLista();
                break;
            case 1:
                loadHomoCategoryFilters();
                break;
            case 2:
                loadHomoCategoryFilters();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the MergeCursor built in case 1 also closes the query cursor and the extra row
        // it wraps.
        if (mGroupSel != null && !mGroupSel.isClosed()) {
            mGroupSel.close();
        }
        mGroupSel = null;
    }


    /**
     * Wires the home and back buttons found in mContentView, so it is only called after inflation.
     */
    public void gesTitleButton()
        {
            // gestione home button => serve per tornare immediatamente al primo fragment
            // del menu...
            UtilityClass.gesHomeButton(mContentView, getActivity(),mDbase);

            //gestione back button => serve per tornare sul fragment precedente
            UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);

    }

    public void popolaLista()
        {
        //Recordset dei raggruppamenti articoli in base alla posizione scelta
        switch (position) {

            case 1:
                // The code is aliased as _id because SimpleCursorAdapter needs a column named _id;
                // "arcodmar<> ''" drops empty codes, and in SQL it drops NULL codes as well.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[] {"arcodmar as _id ", "madescri", "arcodmar"},
                        "arcodmar<> ''", null,
                        "arcodmar,madescri", null,
                        "madescri, arcodmar", mRec.get("_id"));

                if (mGroupSel != null) {
                    // Extra first row with the same three column names as the query, so the
                    // adapter finds madescri in both parts; its _id is -1 and its code is empty.
                    MatrixCursor mtx = new MatrixCursor(new String[]{"_id", "madescri", "arcodmar"});
                    mtx.addRow(new String[]{"-1",mContext.getString(R.string.all_male_label).toUpperCase(),""});
                    Cursor[] cursors = {mtx,mGroupSel};
                    // Only wrapped when the query returned a cursor; otherwise the adapter gets
                    // null and the list shows nothing.
                    mGroupSel = new MergeCursor(cursors);
                }

                SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, R.layout.simple_list_item, mGroupSel,
                        new String[] {"madescri"}, new int[]{R.id.txSimpleItemList}, 0);

                mListGroupArt.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                mListGroupArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The listener's position shadows the field and is the row index, which
                        // matches the merged cursor index; row 0 is the "all" row, so
                        // genericObject stays null there.
                        if (mGroupSel.moveToPosition(position))   {
                            GenericCodeDescriptionObject genericObject = null;
                            if(position != 0) {
                                genericObject = new GenericCodeDescriptionObject( mGroupSel.getString(mGroupSel.getColumnIndex("arcodmar"))
                                        , mGroupSel.getString(mGroupSel.getColumnIndex("madescri")));
                            }
                            // Example: tapping row 3 opens a depth 1 instance with position 3 and
                            // the brand at row 3 as its selection; at that depth, position is only
                            // stored, not used for loading.
                            if(customkey != null && customkey.equalsIgnoreCase("emsib")) {
                                UtilityClass.callArticoliGroupselFragment(mContext,mFlveac,mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                                        position,mContext.getString(R.string.homogeneous_category_label)
                                        ,title,1,genericObject, mDbase);

                            } else {
                                // The brand code goes in the first filter slot, or null for row 0;
                                // the tapped row's description, the "all" label for row 0, becomes
                                // the new title.
                                UtilityClass.callArticoliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                                        genericObject != null ? mGroupSel.getString(mGroupSel.getColumnIndex(
                                                "arcodmar")) : null, null, null, null,
                                        mGroupSel.getString(mGroupSel.getColumnIndex("madescri")),
                                        title,mDbase);
                            }
                        }
                    }
                });

                break;

            case 2:
                // Family grouping; unlike case 1 there is no row filter and no "all" row, so
                // cursor index and list index match directly.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[] {"arcodfam as _id ", "fadescri", "arcodfam"},
                        null, null,
                        "arcodfam,fadescri", null,
                        "fadescri", mRec.get("_id"));
                adapter = new SimpleCursorAdapter(mContext,R.layout.simple_list_item, mGroupSel,
                        new String[] {"fadescri"}, new int[]{R.id.txSimpleItemList}, 0);
                mListGroupArt.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mListGroupArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The family code goes in the second filter slot, after the brand slot;
                        // the other filters are null.
                        mGroupSel.moveToPosition(position);
                        UtilityClass.callArticoliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                                null, mGroupSel.getString(mGroupSel.getColumnIndex("arcodfam")),null,null,
                                mGroupSel.getString(mGroupSel.getColumnIndex("fadescri")), title, mDbase);
                    }

                });
                break;

            case 3:
                // Same pattern as the family case, but the code goes in the fourth filter slot and
                // mTitle is passed as back title; it equals title whenever arguments were present.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[] {"argrumer as _id ", "gmdescri", "argrumer"},
                        null, null,
                        "argrumer,gmdescri", null,
                        "gmdescri", mRec.get("_id"));

                adapter = new SimpleCursorAdapter(mContext, R.layout.simple_list_item, mGroupSel,
                        new String[] { "gmdescri"}, new int[]{R.id.txSimpleItemList}, 0);
                mListGroupArt.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mListGroupArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mGroupSel.moveToPosition(position);
                        UtilityClass.callArticoliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                                null, null,null,
                                mGroupSel.getString(mGroupSel.getColumnIndex("argrumer")),
                                mGroupSel.getString(mGroupSel.getColumnIndex("gmdescri")),mTitle,mDbase);
                    }

                });
                break;

            case 4:
                // The arcatomo code goes in the third filter slot, the one loadHomoCategoryFilters
                // also fills with a category code.
                mGroupSel = mDbase.execQuery(mDbase.getArticoliTable(),
                        new String[] {"arcatomo as _id ", "omdescri", "arcatomo"},
                        null, null,
                        "arcatomo,omdescri", null,
                        "omdescri", mRec.get("_id"));
                adapter = new SimpleCursorAdapter(mContext,R.layout.simple_list_item, mGroupSel,
                        new String[] {"omdescri"}, new int[]{R.id.txSimpleItemList}, 0);
                mListGroupArt.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mListGroupArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mGroupSel.moveToPosition(position);
                        UtilityClass.callArticoliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                                null, null,
                                mGroupSel.getString(mGroupSel.getColumnIndex("arcatomo")),
                                null,
                                mGroupSel.getString(mGroupSel.getColumnIndex("omdescri")),title,mDbase);
                    }

                });
                break;

        }
            
        }

    /**
     * Builds a fixed two-row menu ("ALL" and "CATOMO") in the RecyclerView, using the same
     * ViewStub swap as loadHomoCategoryFilters.
     */
    private void managePrimarySubGroup() {
        List<GenericCodeDescriptionObject> mList = new ArrayList<>();
        mList.add(new GenericCodeDescriptionObject("ALL",mContext.getString(R.string.all_label)));
        mList.add(new GenericCodeDescriptionObject("CATOMO",mContext.getString(R.string.homogeneous_category_label)));
        GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext, mList,null);

        // A ViewStub can be inflated only once, since it removes itself from the layout, so only
        // one of the two RecyclerView methods may run per created view.
        if(mListGroupArt != null && subGroupContainer != null) {
            // Nascondo la ListView
            mListGroupArt.setVisibility(View.GONE);

            // Inietto il layout del RecyclerView
            subGroupContainer.inflate();

            RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
            }
        }
        // v is the tapped row index. Row 0 with a selection opens the articles with the selected
        // code in the fourth filter slot. Any other tap opens a depth 2 instance with v as its
        // position and the same selection.
        adapter.setOnSelectedItemListener(v -> {
            if(v==0 && genericObjectSelected != null) {
                // si è scelta una categoria
                UtilityClass.callArticoliFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                        null, null, null, genericObjectSelected.getCode(),
                        genericObjectSelected.getDescription(),mContext.getString(R.string.homogeneous_category_redux_label), mDbase);
            }else {
                UtilityClass.callArticoliGroupselFragment(mContext, mFlveac, mTipcon, mCodcon, mCodnot, mCatdoc, mTipdoc,
                        v, mContext.getString(R.string.homogeneous_category_label)
                        , mContext.getString(R.string.product_group_label), 2,genericObjectSelected, mDbase);
            }

        });
    }

    private void loadHomoCategoryFilters() {
        // The arcodmar condition is added only with a selection, and its single ? is matched by
        // the one-element argument array built below.
        String condition = "arcatomo <> '' ";
        if(genericObjectSelected != null) condition += " AND arcodmar = ?";
        homoCategoryList = ItemModelDB.getAllCategories(condition,
                 genericObjectSelected != null ? new String[]{genericObjectSelected.getCode()} : null
                , null, UtilityClass.getIDProfilo(mContext), mDbase,mContext);
        // No category found comes back as null: the list is then shown empty.
        if (homoCategoryList == null) homoCategoryList = new ArrayList<>();
        // Ordered by description with String.compareTo, which puts upper-case before lower-case;
        // sorting happens before the "all" row is added, so that row stays first.
        Collections.sort(homoCategoryList, (lhs, rhs) -> lhs.getDescription().compareTo(rhs.getDescription()));
        // Example: three categories give four rows with "all" at index 0; a single category gets
        // no "all" row, so it is the only choice.
        if(homoCategoryList != null && homoCategoryList.size() > 1)
            homoCategoryList.add(0,new GenericCodeDescriptionObject("",mContext.getString(R.string.all_female_label).toUpperCase()));
        GenericRecyclerAdapter adapter = new GenericRecyclerAdapter(mContext, homoCategoryList,null);

        if(mListGroupArt != null && subGroupContainer != null) {
            // Nascondo la ListView
            mListGroupArt.setVisibility(View.GONE);

            // Inietto il layout del RecyclerView
            subGroupContainer.inflate();

            RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
            }
        }
        // Guarded because an empty list still gets an adapter; taps only happen on shown rows, so
        // v is a valid index.
        adapter.setOnSelectedItemListener(v -> {
            if(homoCategoryList != null && !homoCategoryList.isEmpty()) {
                GenericCodeDescriptionObject go = homoCategoryList.get(v);
                // The brand filter is the selection's code or null. The category filter is null
                // for the "all" row (list size over 1 and v equal to 0), otherwise the tapped
                // row's code. Example: with four rows, v 2 passes the second sorted category.
                UtilityClass.callArticoliFragment(mContext, mFlveac, mTipcon, mCodcon,
                        mCodnot, mCatdoc, mTipdoc, genericObjectSelected != null ? genericObjectSelected.getCode() : null,
                        null, homoCategoryList.size() > 1 && v == 0 ? null : go.getCode(), null,
                        genericObjectSelected != null ? genericObjectSelected.getDescription() : mContext.getString(R.string.all_female_label).toUpperCase()
                        , mContext.getString(R.string.homogeneous_category_redux_label), mDbase);
            }
        });
    }
    
}
