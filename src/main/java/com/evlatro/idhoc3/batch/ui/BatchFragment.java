/*
 * Shows the list of BatchModel rows for one item inside a parent FragmentVisualizer and sends the
 * selected one back. newInstance keeps the DatabaseHelper in a static field and the bundle as
 * arguments. onCreate reads four strings from those arguments and builds a BatchPresenter with
 * that helper. onViewCreated asks the presenter to load data for cacodice and hooks the parent's
 * positive button to an insert request. The presenter reports back through refreshView,
 * manageLoadingAnimation and insertBatchResponse: a non-null insert result goes to the activity
 * and closes the parent, while a null result shows a snackbar.
 */
package com.evlatro.idhoc3.batch.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.BatchRecyclerAdapter;
import com.evlatro.idhoc3.batch.model.BatchModel;
import com.evlatro.idhoc3.batch.mvp.BatchContract;
import com.evlatro.idhoc3.batch.mvp.BatchPresenter;

import java.util.ArrayList;

public class BatchFragment extends Fragment implements BatchContract.View {

    //region KEYS
    public final static String CACODICE_KEY = "cacodice";
    public final static String QTAMOV_KEY = "qtamov";
    public final static String UNMIS_KEY = "unmis";
    public final static String CODLOT_KEY = "codlot";
    //endregion


    //region ATTRIBUTES
    // Presenter
    private BatchContract.Presenter presenter;

    //View element
    private View mContentView;
    private ProgressBar loadingBar;
    private RecyclerView recyclerView;
    private TextView tvEmptyLabel;

    /**
     * Static, so every instance's presenter gets the helper from the latest newInstance call, not
     * one tied to its own creation.
     */
    private static DatabaseHelper dBase; // Database's helper
    /**
     * Filled only through setOrderList and handed as-is to insertBatchRequest, so it is still null
     * if no caller sets it before the positive button is pressed.
     */
    private ArrayList<Record> orderList;
    private String cacodice;
    private String qtamov;
    private String unmis;
    private String codlot;

    private Context mContext;
    /**
     * Created only when refreshView gets a non-empty list; until then the positive button does
     * nothing.
     */
    private BatchRecyclerAdapter adp;

    private FragmentVisualizer parent;
    private FragmentVisualizer.OnEventFromInsideInterceptor listener;
    //endregion

    public static BatchFragment newInstance(Bundle bundle, DatabaseHelper helper) {
        dBase = helper;
        BatchFragment fragment = new BatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOrderList(ArrayList<Record> orderList) {
        this.orderList = orderList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cacodice = bundle.getString(CACODICE_KEY);
            qtamov = bundle.getString(QTAMOV_KEY);
            unmis = bundle.getString(UNMIS_KEY);
            codlot = bundle.getString(CODLOT_KEY);
        }
        mContext = getActivity();
        presenter = new BatchPresenter(dBase, this);
        // Null when this fragment is not nested, which skips the button hookup; a parent of
        // another type makes this cast throw ClassCastException.
        parent = (FragmentVisualizer) getParentFragment();
        // The activity must implement OnEventFromInsideInterceptor, or this cast throws
        // ClassCastException.
        listener = (FragmentVisualizer.OnEventFromInsideInterceptor) mContext;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.single_recycler_view_with_progress_bar_layout, container, false);
        loadingBar = mContentView.findViewById(R.id.loading_bar);
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        tvEmptyLabel = mContentView.findViewById(R.id.empty_list_label);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }

        if (presenter != null) {
            // Runs after onCreateView, so the views the presenter's callbacks touch are already
            // bound.
            presenter.loadDataRequest(cacodice, UtilityClass.getIDProfilo(mContext));
        }

        if (parent != null) {
            parent.setOnButtonClick(new FragmentVisualizer.OnButtonClick() {
                @Override
                public void onPositiveMainButtonClick() {
                    if (presenter != null && adp != null) {
                        // The insert request uses its own key names rather than the *_KEY argument
                        // keys, and adds the adapter's selected batch under key_batch.
                        Bundle bundle = new Bundle();
                        bundle.putString("key_cacodice", cacodice);
                        bundle.putString("key_unmis", unmis);
                        bundle.putString("key_qta", qtamov);
                        bundle.putParcelable("key_batch", adp.getBatchSelected());
                        presenter.insertBatchRequest(orderList, bundle, UtilityClass.getIDProfilo(mContext));
                    }
                }

                @Override
                public void onNegativeButtonClick() {

                }

                @Override
                public void onPositiveSecondaryButtonClick() {

                }
            });
        }
    }

    @Override
    public void refreshView(ArrayList<BatchModel> batchList) {
        if (batchList != null && !batchList.isEmpty() && recyclerView != null) {
            // codlot comes from the arguments and goes to the adapter with the list.
            adp = new BatchRecyclerAdapter(mContext, batchList, codlot);
            recyclerView.setAdapter(adp);
        } else {
            // An empty or null list only sets the label to VISIBLE; this class never hides it
            // again.
            if (tvEmptyLabel != null) {
                tvEmptyLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void manageLoadingAnimation(boolean show) {
        // If either view is null, neither branch runs and nothing changes.
        if (show && recyclerView != null && loadingBar != null) {
            recyclerView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } else if (recyclerView != null && loadingBar != null) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void insertBatchResponse(String result) {

        // Both a listener and a non-null result are needed; otherwise the txMsgLottoNodisp message
        // is shown instead.
        if (listener != null && result != null) {
            listener.forwardData(result, "batch_fragment");
            if (parent != null) {
                parent.dismiss();
            }
        } else {
            UtilityClass.callAlertSnackbarNoAction(mContentView, mContext.getString(R.string.txMsgLottoNodisp), mContext);
        }

    }
}
