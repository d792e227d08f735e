/*
 * Shows either a fixed two-entry list or a list of agents, chosen by the static isMainCategory
 * flag, in a RecyclerView with a sync button in the top bar. newInstance puts its arguments in
 * static fields, so the latest call decides what every instance reads. In agent mode, LoadTask
 * reads agents off the main thread and hands its lists back through a listener; the fragment then
 * adds an "all" entry and wires clicks to open another fragment. loadData and its click handlers
 * also rewrite isMainCategory, so a visit here affects which list the next instance builds. The
 * sync button opens a popup with a cancel and a sync-all action.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.account.AccountModel;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.adapter.StringRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TipconScadFragment extends Fragment {

    /**
     * Static fields below are written by newInstance and read by every instance, so creating a new
     * fragment changes the values any live instance sees.
     */
    static String mCodnot;
    /**
     * Chooses the branch in loadData: true loads agents, false shows the fixed list; loadData and
     * its click handler rewrite it.
     */
    private static boolean isMainCategory;
    static String mTitle, mBckText;
    private static String mCodAge;
    Context mContext;
    private View mContentView;
    static DatabaseHelper mDbase;
    Button btnSincro, btnUndo, btnSincAll, btnSincLast;
    ListView mListTipconScad;
    View mPopup;
    Record mRec;
    private static int mSubCategory;

    PopupWindow popup;
    Resources mRes;
    Cursor mClifor;
    /**
     * Passed to the back button handler and to setParentCloseDetail; nothing in this class changes
     * it from true.
     */
    boolean mCloseDetail = true;
    private List<AccountModel> agentList;
    private List<String> agentDescri;
    private TextView empty;
    private RecyclerView rv;

    /**
     * Stores every argument in the static fields rather than in fragment arguments.
     */
    public static TipconScadFragment newInstance(String codnot, String mTxtTitolo, String mTxtBtnBack, DatabaseHelper mDbase, boolean isMainCategory, int subCategory, String mCodAge) {

        TipconScadFragment f = new TipconScadFragment();

        TipconScadFragment.mTitle = mTxtTitolo;
        TipconScadFragment.mBckText = mTxtBtnBack;
        TipconScadFragment.mDbase = mDbase;
        TipconScadFragment.mCodnot = codnot;

        TipconScadFragment.isMainCategory = isMainCategory;
        TipconScadFragment.mSubCategory = subCategory;
        TipconScadFragment.mCodAge = mCodAge;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // With no parent container no view is built and none of the setup below runs.
        if (container == null) {
            return null;
        }
        mContext = getActivity();

        mRec = UtilityClass.getProfilePreferences(mContext);

        mRes = getActivity().getResources();
        // Replaces the title given to newInstance, so click handlers later pass this resource
        // string on as mTitle.
        mTitle = mRes.getString(R.string.tipConScadFragment_scadenziario);

        mContentView = inflater.inflate(R.layout.bill_book_master_layout, container, false);
        btnSincro = mContentView.findViewById(R.id.btn_1);
        empty = mContentView.findViewById(R.id.empty_list_label);

        //Impostazione RecyclerView
        rv = mContentView.findViewById(R.id.rv_account);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        rv.setLayoutManager(llm);

        UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
        UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);//Set text title

        // Both button setups need mContentView and btnSincro, which are assigned above.
        gesTitleButton();
        gesSincroButton();
        UtilityClass.setParentCloseDetail(mContext, mCloseDetail);

        // Runs last so rv, empty and mRes are ready when the list is filled.
        loadData();

        return mContentView;
    }


    public void gesTitleButton() {
        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        // Press "<-"
        UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);
    }

    public void gesSincroButton() {

        btnSincro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] titleBtns = {getActivity().getString(R.string.txDialoSincBtnundo), mContext.getString(R.string.txDialoSincBtnall)};

                // The button's screen position, its width and its height plus altezzaNavBar are
                // passed to place the popup at its bottom left.
                int[] pos = new int[2];
                Point dispPoint = new Point();
                btnSincro.getLocationOnScreen(pos);
                dispPoint.x = pos[0];
                dispPoint.y = pos[1];
                // Profile preferences are read again at click time, so the sync uses current
                // values rather than those read in onCreateView.
                mRec = UtilityClass.getProfilePreferences(mContext);

                popup = UtilityClass.createPopupDialog(mContext, titleBtns, getActivity().getString(R.string.txDialogSincTitle), mContentView, null, null, pos,
                        new int[] { btnSincro.getWidth(), btnSincro.getHeight() + UtilityClass.altezzaNavBar }, UtilityClass.PopupDirection.BottomLeft);

                // Press Undo
                mPopup = popup.getContentView();
                btnUndo = mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        popup.dismiss();
                    }
                });
                // Press SincroAll
                btnSincAll = mPopup.findViewById(R.id.BtnDialog2);
                btnSincAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        popup.dismiss();
                        UtilityClass.execSincro(mContext, UtilityClass.SCADENZEPOSITION, mDbase, true, mRec, true);
                    }
                });
            }
        });
    }


    /**
     * Fills rv either from the agent query or from the TipconScad string array, and sets what a
     * tap on a row opens.
     */
    private void loadData(){

        if(isMainCategory){

            LoadTask task = new LoadTask();
            // The model version preference is parsed with Double.valueOf, so a non-numeric value
            // throws NumberFormatException and a null one NullPointerException.
            task.setQueryParameters(UtilityClass.getIDProfilo(mContext), Double.valueOf(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)), mContext);

            task.setOnLoadTaskListener(new LoadTask.LoadTaskListener() {
                @Override
                public void onLoadTaskFinish() {

                    // Runs on the main thread after doInBackground; result stays null when the
                    // model version is below 300, so agentList is null then.
                    agentList = (List<AccountModel>) task.getResult();
                    agentDescri = task.getDescriList();

                    // With two or more names, an entry built from all_code and all_label goes to
                    // index 0 of both lists, so agents A, B show as [all, A, B]. With one name
                    // nothing is added. With none, including the version-below-300 case, only the
                    // all label is added to the displayed list.
                    if(agentList != null && agentDescri.size() > 1){
                        AccountModel accountModel = new AccountModel();
                        accountModel.setAncodice(mContext.getString(R.string.all_code));
                        accountModel.setAndescri(mContext.getString(R.string.all_label));
                        agentList.add(0, accountModel);

                        agentDescri.add(0, mContext.getString(R.string.all_label));

                    }else if(agentDescri != null && agentDescri.size() == 0){
                        AccountModel accountModel = new AccountModel();
                        accountModel.setAncodice(mContext.getString(R.string.all_code));
                        accountModel.setAndescri(mContext.getString(R.string.all_label));

                        agentDescri.add(mContext.getString(R.string.all_label));
                    }

                    StringRecyclerAdapter adapterScadenze = new StringRecyclerAdapter(mContext, agentDescri);
                    rv.setAdapter(adapterScadenze);
                    adapterScadenze.notifyDataSetChanged();

                    boolean isListEmpty = adapterScadenze.getItemCount() <= 0;

                    manageEmptyList(isListEmpty);

                    adapterScadenze.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
                        @Override
                        public void OnClick(int position) {//agentDescri

                            // When agentList is non-empty its positions match agentDescri, since
                            // the all entry is inserted into both at index 0. If agentList is null
                            // or empty, the previous mCodAge is kept.
                            if(agentList != null && !agentList.isEmpty()) {
                                mCodAge = agentList.get(position).getAncodice();
                            }
                            UtilityClass.callTipconScadFragment(mContext, mCodnot, mTitle, mBckText, mDbase, -1, 1, mCodAge, "");
                        }
                    });
                }
            });

            task.execute();

        }else{
            // Set back to true before showing the fixed list, so unless a click or newInstance
            // changes it, the next loadData loads agents.
            isMainCategory = true;

            StringRecyclerAdapter adapter = new StringRecyclerAdapter(mContext, Arrays.asList(mRes.getStringArray(R.array.TipconScad)));
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            boolean isListEmpty = adapter.getItemCount() <= 0;

            manageEmptyList(isListEmpty);

            adapter.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
                @Override
                public void OnClick(int position) {

                    isMainCategory = false;

                    // Row 0 opens the next screen with code C and row 1 with F; any other position
                    // does nothing, though isMainCategory is already false.
                    if(position == 0){
                        UtilityClass.callTipScadFragment(mContext, mCodnot, "C", mRes.getString(R.string.tipConScadFragment_scadenze_clienti), mTitle, mDbase, true, -1, mCodAge);
                    }else if(position == 1){
                        UtilityClass.callTipScadFragment(mContext, mCodnot, "F", mRes.getString(R.string.tipConScadFragment_scadenze_fornitori), mTitle, mDbase, true, -1, mCodAge);
                    }
                }
            });
        }
    }

    /**
     * Shows the empty label in place of the list, or the reverse, so exactly one of the two is
     * visible.
     */
    private void manageEmptyList(boolean isEmpty){
        if(isEmpty){
            empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }else{
            empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static nested class, so it holds no implicit fragment reference; the context is kept only
     * through a WeakReference.
     */
    private static class LoadTask extends AsyncTask<Void, Void, Void>{

        private LoadTaskListener listener;
        private WeakReference<Context> mContext;
        Cursor cursor;

        private String profileId;
        private double modelVersion;
        private Object result;
        private List<String> descriList;

        private void setOnLoadTaskListener(LoadTaskListener listener){
            this.listener = listener;
        }

        /**
         * Must be called before execute, since doInBackground reads these fields.
         */
        private void setQueryParameters(String profileId, double modelVersion, Context context){
            this.profileId = profileId;
            this.modelVersion = modelVersion;
            mContext = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset on the main thread so each run starts with no result and an empty name list.
            result = null;
            descriList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Agents are queried only for model version 300 or above; below that, result stays
            // null and descriList empty.
            if(this.modelVersion >= 300){

                List<AccountModel> accountModelList = AccountModelDB.getAgents(this.profileId, mDbase);
                List<AccountModel> shownAgents = new ArrayList<>();
                for (AccountModel model : accountModelList) {
                    String andescri = model.getAndescri();
                    // Agents with a null description are left out of both lists, and an empty one
                    // is shown as the without-agent label, so shownAgents and descriList keep the
                    // same order and length.
                    if(andescri != null) {
                        descriList.add(andescri.isEmpty()? mContext.get().getString(R.string.without_agent_label) : andescri);
                        shownAgents.add(model);
                    }
                }

                result = shownAgents;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // With no listener set, the loaded lists are never read.
            if(this.listener != null){
                listener.onLoadTaskFinish();
            }
        }

        private Object getResult() {
            return result;
        }

        private List<String> getDescriList(){
            return descriList;
        }

        public interface LoadTaskListener{
            void onLoadTaskFinish();
        }
    }
}
