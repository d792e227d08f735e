/*
 * Shows a one-row menu that opens the summary detail screen through
 * UtilityClass.callSummaryDetail, passing along the statically held database helper. The back
 * button label comes from the arguments bundle built by newInstance. Both the Home and Back
 * buttons close the screen through the activity's back handling, and creating the view tells the
 * activity to set its close-detail flag.
 */
package com.evlatro.idhoc3.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.StringRecyclerAdapter;
import com.evlatro.idhoc3.main_activity;

import java.util.ArrayList;
import java.util.List;

public class SummaryFragmentMaster extends Fragment implements View.OnClickListener {

    /**
     * Static, so the last helper given to newInstance is shared by every instance and is what gets
     * passed on to the detail screen.
     */
    private static DatabaseHelper mDBase;
    private View mContentView;
    private Context mContext;
    private String textBack;
    private List<String> list;
    private RecyclerView rv;

    public static SummaryFragmentMaster newInstance(DatabaseHelper dBase, String txBack) {
        Bundle bundle = new Bundle();
        SummaryFragmentMaster fragment = new SummaryFragmentMaster();
        bundle.putString("back_title", txBack);
        fragment.setArguments(bundle);
        mDBase = dBase;
        return fragment;
    }

    public SummaryFragmentMaster() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            textBack = getArguments().getString("back_title");
        }

        // Set in onCreate because onCreateView uses it for strings and for the main_activity cast.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.summary_fragment_master, container, false);
        rv = mContentView.findViewById(R.id.rv_summary);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        list.add(mContext.getString(R.string.summary_master_label));
        ((main_activity)mContext).setCloseDetail(true);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StringRecyclerAdapter adapter = new StringRecyclerAdapter(mContext, list);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
            @Override
            public void OnClick(int index) {
                // The index is ignored; the list holds a single entry, which always opens the
                // detail.
                UtilityClass.callSummaryDetail(mContext,mDBase);
            }
        });


        // A missing back title shows as empty text.
        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", textBack == null ? "" : textBack);

        mContentView.findViewById(R.id.HomeBtn).setOnClickListener(this);
        mContentView.findViewById(R.id.BackBtn).setOnClickListener(this);
    }

    private void close() {
        ((main_activity) mContext).onBackPressed();
    }


    /**
     * Both buttons share this handler, so Home and Back behave identically.
     */
    @Override
    public void onClick(View view) {
        close();
    }
}
