/*
 * Shows the sync master screen. It reads a title, back-button label and caller name from its
 * arguments, then hides the filter box, search bar and footer button of the shared master layout.
 * It passes both header buttons to the hosting activity and fills the list with a single sync menu
 * entry. Unless the caller name is ProfiliFragment, it also opens the sync detail fragment
 * straight away.
 */
package com.evlatro.idhoc3.sync;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.StringRecyclerAdapter;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.sync2.SyncDetailFragment;

import java.util.ArrayList;

public class SyncFragmentMaster extends Fragment {

    private static final String TITLE = "title";
    private static final String CALLER = "caller";
    private static final String BACK_TITLE = "back_Title";
    private String title;
    private String caller;
    private String backTitle;

    private TextView titleView;
    private ConstraintLayout filterBox;
    private ConstraintLayout searchBox;
    private ViewStub listContainer;
    private Button headerLxButton;
    private Button headerRxButton;
    private ImageButton footerLxButton;
    private RecyclerView listView;
    private Context mContext;
    /**
     * This field is static, so every instance shares the database from the most recent newInstance
     * call. It is not kept in the arguments bundle, so it is not restored when the fragment is
     * recreated.
     */
    private static DatabaseHelper dBase;
    private View mContentView;


    /**
     * Stores the database in the static field. The three strings go into the arguments bundle as
     * title, back title and caller, in that order.
     */
    public static SyncFragmentMaster newInstance(DatabaseHelper db, String param1, String param2, String param3) {
        dBase = db;
        SyncFragmentMaster fragment = new SyncFragmentMaster();
        Bundle args = new Bundle();
        args.putString(TITLE, param1);
        args.putString(BACK_TITLE, param2);
        args.putString(CALLER, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(TITLE);
            backTitle = getArguments().getString(BACK_TITLE);
            caller = getArguments().getString(CALLER);
        }
        // The host activity is later cast to main_activity, so the fragment must be attached to
        // one.
        mContext = getActivity();

        UtilityClass.setParentCloseDetail(mContext, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are only looked up here and filled in onViewCreated. Any lookup may return null,
        // which is why each later use is guarded.
        mContentView = inflater.inflate(R.layout.master_layout, container, false);
        titleView = mContentView.findViewById(R.id.header_title);
        filterBox = mContentView.findViewById(R.id.filter_container);
        searchBox = mContentView.findViewById(R.id.search_bar_container);
        listContainer = mContentView.findViewById(R.id.master_container);
        headerLxButton = mContentView.findViewById(R.id.header_left_button);
        headerRxButton = mContentView.findViewById(R.id.header_right_button);
        footerLxButton = mContentView.findViewById(R.id.footer_left_button);

        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if ((filterBox != null) && (searchBox != null)){
            filterBox.setVisibility(View.GONE);
            searchBox.setVisibility(View.GONE);
        }
        if(headerLxButton != null && headerRxButton != null){
            headerRxButton.setText(R.string.txHomeText);
            // A null back title shows as an empty label. Both header buttons are handed to the
            // activity's headButtonsBehavior with the same database.
            headerLxButton.setText(backTitle == null ? "" : backTitle);
            ((main_activity) mContext).headButtonsBehavior(headerRxButton, mContext, dBase, true);
            ((main_activity) mContext).headButtonsBehavior(headerLxButton, mContext, dBase, true);
        }
        if(titleView != null)titleView.setText(title == null ? "" : title);
        if (listContainer != null) {
            // Inflating the stub adds the list layout to the content view. The recycler view can
            // only be found after that, and it is searched from mContentView rather than from the
            // stub.
            listContainer.inflate();
            listView = mContentView.findViewById(R.id.recycler_view);
            if(listView != null) listView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        if(footerLxButton != null) footerLxButton.setVisibility(View.GONE);

        if(caller != null) {
            // The match ignores case. A null caller opens nothing, while a caller such as
            // "SyncFragment" opens the detail fragment with a null third argument.
            if(!caller.equalsIgnoreCase("ProfiliFragment")) SyncDetailFragment.Companion.openFragment(mContext, dBase, null);
        }

        refreshView();
    }

    /**
     * Builds a one-entry list holding the sync menu label and attaches a new adapter on each call.
     * If the recycler view was not found, the list stays empty.
     */
    private void refreshView(){

        //refresh list view
        ArrayList<String> subMenu = new ArrayList<>();
        subMenu.add(mContext.getString(R.string.txNaviSincro));
        StringRecyclerAdapter adapter = new StringRecyclerAdapter(mContext, subMenu);
        if(listView != null){
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged(); //refresh list
        }
    }
}
