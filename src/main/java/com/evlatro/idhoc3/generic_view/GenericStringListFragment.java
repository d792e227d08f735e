/*
 * Shows a list in a RecyclerView, optionally topped by a search bar whose text filters the list
 * through the adapter's Filter. The host creates it with newInstance, hands it an adapter with
 * setAdp or setAdp2 and may call hideSearchSeaction. onCreateView then finds the views, and
 * onViewCreated wires the search listener, hides the search bar if asked and attaches the adapter.
 * Both the adapter and the hide flag are read only in onViewCreated, so they must be set before
 * the view is created.
 */
package com.evlatro.idhoc3.generic_view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter;
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2;

/**
 * DOCUMENTATION:
 * this class represent a Fragment used to visualize a list of String with the possibility to filter it
 * using a custom EditText and the component Filter of every recyclerView's Adapter
 */
public class GenericStringListFragment extends Fragment implements Filterable {
        //attributes
        private GenericRecyclerAdapter adp;
        /**
         * Second adapter kind, attached only when adp is null; search text is not forwarded to it.
         */
        private GenericRecyclerAdapter2 adp2;
        private Context mContext;
        private View mContentView;

        /**
         * Read once in onViewCreated; setting it later has no effect until the view is created
         * again.
         */
        private boolean hideSearch = false;

        //Search bar
        private Button btnSearchFilter;
        private EditTextWithCancel searchBar;

        //DataSource
        private TextView tvEmptyList;
        private ProgressBar progressBar;
        private RecyclerView recyclerView;

        //Container
        private ConstraintLayout searchBarContainer;
        private ConstraintLayout recyclerViewContainer;

    public static GenericStringListFragment newInstance(){
        GenericStringListFragment frag = new GenericStringListFragment();
        Bundle bundle = new Bundle();
       // An empty argument bundle is set so getArguments() returns a bundle rather than null for
       // this fragment.
       frag.setArguments(bundle);
        return frag;
    }

    //getter and setter
    public GenericRecyclerAdapter getAdp() {
        return adp;
    }
    public void setAdp(GenericRecyclerAdapter adp) {
        this.adp = adp;
    }

    public GenericRecyclerAdapter2 getAdp2() {
        return adp2;
    }
    public void setAdp2(GenericRecyclerAdapter2 adp2) {
        this.adp2 = adp2;
    }


    //lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the Context for the layout manager and the divider.
        mContext=getActivity();


    }

    public void hideSearchSeaction(){
            hideSearch=true;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.generic_string_list_layout,container,false);
        // Either container may be absent from the layout; its child views then stay null, and the
        // later null checks skip them.
        searchBarContainer = mContentView.findViewById(R.id.generic_string_list_search_container);
        recyclerViewContainer =mContentView.findViewById(R.id.generic_string_list_recycler_container);

        //init searchBar
        if(searchBarContainer!=null){
            btnSearchFilter =searchBarContainer.findViewById(R.id.generic_btn_search_1);
            searchBar = searchBarContainer.findViewById(R.id.generic_search_bar);

        }

        //init DataSource
        if (recyclerViewContainer!=null){
            recyclerView = recyclerViewContainer.findViewById(R.id.recycler_view);
            progressBar = recyclerViewContainer.findViewById(R.id.loading_bar);
            tvEmptyList = recyclerViewContainer.findViewById(R.id.empty_list_label);
        }


        return mContentView;
    }
    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The search button is always hidden, because filtering runs as the user types.
        if(btnSearchFilter!=null) btnSearchFilter.setVisibility(android.view.View.GONE);
        if(searchBar!=null){
            searchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit runs the adapter's filter with the full current text, so clearing
                    // the field passes an empty string.
                    if(adp!=null){
                        adp.getFilter().filter(s.toString());
                    }
                }
            });
        }

        if (searchBarContainer!=null && hideSearch) searchBarContainer.setVisibility(android.view.View.GONE);

        loadDataSource();
    }

    /**
     * Attaches a vertical list layout, row dividers and the adapter; adp wins when both adapters
     * are set, and with neither set the RecyclerView has no adapter and shows no rows.
     */
    private void loadDataSource(){
            if (recyclerView!=null){
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                DividerItemDecoration divider = new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
                recyclerView.addItemDecoration(divider);
                if(adp!=null){
                    recyclerView.setAdapter(adp);
                }else if(adp2!=null){
                    recyclerView.setAdapter(adp2);
                }
            }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
