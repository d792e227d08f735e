/*
 * Shows a two-level list of due-date views: the main level lists the fixed entries of the
 * TipScadenziario string array, and choosing one reopens this fragment at the sub level for that
 * index. The sub level loads accounts with deadlines off the main thread through LoadTask, then
 * opens a detail screen for the tapped account. The static fields filled by newInstance are the
 * state shared between the two levels, so newInstance must run before the fragment's view is
 * created. The static isMainCategory flag decides which level the next view shows, and loadData
 * and the click handlers flip it.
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
import com.evlatro.idhoc3.adapter.AccountRecyclerAdapter;
import com.evlatro.idhoc3.adapter.StringRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Whether the view builds the main list or the account list depends on the static isMainCategory
 * at the moment onCreateView runs.
 */
public class TipScadFragment extends Fragment {
    View mPopup;
    private View mContentView;
    PopupWindow popup;
    ListView mListTipconScad;
    Cursor mClifor;
    Button btnSincro, btnUndo, btnSincAll, btnSincLast;
    Record mRec;
    int mPosition;
    Resources mRes;
    Context mContext;
    private RecyclerView rv;
    private TextView empty;
    /**
     * These are static, so every instance sees the values from the most recent newInstance call
     * rather than its own.
     */
    static String mCodnot, mTipcon, mTitle, mBckText, mCodAge;
    static DatabaseHelper mDbase;
    private static boolean isMainCategory;
    private static int mSubCategory;
    boolean mCloseDetail = true;
    private List<AccountModel> accountList;
    private String mainBack;
    /**
     * mainTitle and mainBack keep this instance's main-level header texts, so they can be restored
     * after a sub-level newInstance has overwritten the static mTitle and mBckText.
     */
    private String mainTitle;


    /**
     * Arguments go into static fields, not a Bundle, so a new instance returned here replaces the
     * values seen by any earlier instance.
     */
    public static TipScadFragment newInstance(String codnot, String tipcon, String title, String backText, DatabaseHelper dBase, boolean isMainCategory, int subCategory, String codAgent) {
        TipScadFragment newFragment = new TipScadFragment();
        mTitle = title;
        mBckText = backText;
        mDbase = dBase;
        mCodnot = codnot;
        mTipcon = tipcon;
        mCodAge = codAgent;
        TipScadFragment.isMainCategory = isMainCategory;
        mSubCategory = subCategory;

        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle _savedInstanceState) {
        // With no parent container, this returns before reading any of the static state.
        if (container == null) {
            // No container: there is no view to create
            return null;
        }
        mContext = getActivity();
        mRec = UtilityClass.getProfilePreferences(mContext);
        //Load string resources
        mRes = getActivity().getResources();
        // Inflate the layout
        mContentView = inflater.inflate(R.layout.bill_book_master_layout, container, false);
        btnSincro = mContentView.findViewById(R.id.btn_1);
        empty = mContentView.findViewById(R.id.empty_list_label);
        rv = mContentView.findViewById(R.id.rv_account);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);

        //Imposto la posizione in funzione di cliente o fornitore
        if (mTipcon.equalsIgnoreCase("C"))
            mPosition = UtilityClass.SCADENZEPOSITION;
        // For a tipcon other than "C" or "F", mPosition keeps its default of 0, and a null mTipcon
        // would throw here.
        if (mTipcon.equalsIgnoreCase("F"))
            mPosition = UtilityClass.SCADENZEPOSITION + 1;

	    // On the first main-level creation the current statics are cached in mainTitle and
	    // mainBack; on later creations of the same instance the cached texts replace the statics.
	    // Only the main level shows and wires the sync button.
	    if (isMainCategory) {
		    if (mainTitle != null && !mainTitle.isEmpty()) {
			    mTitle = mainTitle;
		    } else {
			    mainTitle = mTitle;
		    }
		    if (mainBack != null && !mainBack.isEmpty()) {
			    mBckText = mainBack;
		    } else {
			    mainBack = mBckText;
		    }
		    btnSincro.setVisibility(View.VISIBLE);
		    gesSincroButton();
	    } else {
		    btnSincro.setVisibility(View.GONE);
	    }
	    //Imposto Button di testata
	    UtilityClass.setTextGeneric(mContentView, R.id.BackBtn, "B", mBckText);
	    UtilityClass.setTextGeneric(mContentView, R.id.txTitleTopBar, "T", mTitle);
	    gesTitleButton();
	    UtilityClass.setParentCloseDetail(mContext, mCloseDetail);
	    // Header and back handling are set up before loadData, because the sub level fills the
	    // list later, asynchronously.
	    loadData();
        return mContentView;

    }

	private void loadData() {
		if (isMainCategory) {
			// Each main-level row comes from the TipScadenziario array, and the row's position
			// becomes the sub-category index passed on click.
			StringRecyclerAdapter adapter = new StringRecyclerAdapter(mContext, new ArrayList<>(Arrays.asList(mRes.getStringArray(R.array.TipScadenziario))));
			rv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			boolean isEmpty = adapter.getItemCount() <= 0;
			manageEmptyList(isEmpty);
			adapter.setOnSelectedItemListener(new StringRecyclerAdapter.OnSelectedItemListener() {
				@Override
				public void OnClick(int position) {
					// For example, tapping row 1 opens a sub-level fragment titled with array item
					// 1, with the current title as back text, isMainCategory false and subCategory
					// 1. Positions outside 0 to 2 do nothing.
					switch (position) {
						case 0:
							UtilityClass.callTipScadFragment(mContext, mCodnot, mTipcon,
									mContext.getResources().getStringArray(R.array.TipScadenziario)[0],
									mTitle, mDbase, false, 0, mCodAge);
							break;
						case 1:
							UtilityClass.callTipScadFragment(mContext, mCodnot, mTipcon,
									mContext.getResources().getStringArray(R.array.TipScadenziario)[1],
									mTitle, mDbase, false, 1, mCodAge);

							break;
						case 2:
							UtilityClass.callTipScadFragment(mContext, mCodnot, mTipcon,
									mContext.getResources().getStringArray(R.array.TipScadenziario)[2],
									mTitle, mDbase, false, 2, mCodAge);
							break;
					}
				}
			});
			adapter.notifyDataSetChanged();
		} else {
			// The flag is reset before the load starts, so the next view created (for example
			// after returning from this screen) shows the main list again.
			isMainCategory = true;
			accountList = new ArrayList<>();
			LoadTask task =new LoadTask();
			// Double.parseDouble throws if the stored version preference is null or not numeric,
			// and the task is then never started.
			task.setQueryParameters(mTipcon, UtilityClass.getIDProfilo(mContext), UtilityClass.initDatDoc(mContext), mSubCategory, mCodAge, Double.parseDouble(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
			task.setOnLoadTaskListener(new LoadTask.LoadTaskListener() {
				@Override
				public void onLoadTaskFinish() {
					// The result is an unchecked cast of whatever the chosen AccountModelDB query
					// returned.
					accountList = (List<AccountModel>) task.getResult();

					// The "all" pseudo-row is added only when at least two accounts exist. With 3
					// accounts, the list shows 4 rows, the first carrying the all_code code.
					if (accountList.size() >1){
						AccountModel accountModel = new AccountModel();
						accountModel.setAncodice(mContext.getString(R.string.all_code));
						accountModel.setAndescri(mContext.getString(R.string.all_due_dates_label));
						accountModel.setAnlocali("");
						accountList.add(0, accountModel);
					}

					AccountRecyclerAdapter adapter = new AccountRecyclerAdapter(mContext, accountList);
					rv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					boolean isEmpty = adapter.getItemCount() <= 0;
					manageEmptyList(isEmpty);
					adapter.setOnAccountRecyclerAdapterListener(new AccountRecyclerAdapter.AccountRecyclerAdapterListener() {
						@Override
						public void onItemClick(AccountModel accountModel) {
							String account = accountModel.getAncodice();
							String paramCodAge  = null;
							// An agent code equal to all_code is sent as null, so the detail query
							// is not limited to one agent.
							if ((mCodAge != null) && !mCodAge.equalsIgnoreCase(mContext.getString(R.string.all_code))){
								paramCodAge = mCodAge;
							}
							// The "all" row or a missing code becomes an empty account string for
							// the detail screen.
							if ((account == null) || account.equalsIgnoreCase(mContext.getString(R.string.all_code))){
								account = "";
							}
							// Sub-category 0, 1 and 2 map to the detail modes "ALL", "SCA" and
							// "ASC". Any other value opens nothing.
							switch (mSubCategory){
								case 0:
									UtilityClass.callPartiteDetFragment360(mContext, account, mTipcon, accountModel.getAndescri(), "ALL",0,-1, true, mDbase, paramCodAge);
									break;
								case 1:
									UtilityClass.callPartiteDetFragment360(mContext, account, mTipcon, accountModel.getAndescri(), "SCA",0,-1, true, mDbase, paramCodAge);
									break;
								case 2:
									UtilityClass.callPartiteDetFragment360(mContext, account, mTipcon, accountModel.getAndescri(), "ASC",0,-1, true, mDbase, paramCodAge);
									break;
								default:
							}
							// When the layout is portrait only, the flag is set back to false
							// after navigating, so recreating this fragment shows the account list
							// instead of the main list.
							if (mContext.getResources().getBoolean(R.bool.portrait_only))
								isMainCategory = false;
						}
					});
				}
			});
			task.execute();
		}
	}

    public void gesTitleButton() {

        UtilityClass.gesHomeButton(mContentView, getActivity(), mDbase);
        UtilityClass.gesBackButton(mContentView, getActivity(), mCloseDetail);

    }
    public void gesSincroButton() {
        btnSincro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mTextContent = new String[]{
                        getActivity().getString(R.string.txDialoSincBtnundo),
                        mContext.getString(R.string.txDialoSincBtnall),
                };
                // The popup is anchored at the sync button's screen position and sized to its
                // width and to its height plus altezzaNavBar, opening toward the bottom left.
                int[] mLoc = new int[2];
                Point pt = new Point();
                btnSincro.getLocationOnScreen(mLoc);
                pt.x = mLoc[0];
                pt.y = mLoc[1];
                // The profile preferences are reread on each tap, so the sync uses the latest
                // settings.
                mRec = UtilityClass.getProfilePreferences(mContext);
                popup = UtilityClass.createPopupDialog(mContext, mTextContent, getActivity().getString(R.string.txDialogSincTitle), mContentView, null, null,
                        mLoc, new int[]{btnSincro.getWidth(), (btnSincro.getHeight() + UtilityClass.altezzaNavBar)}, UtilityClass.PopupDirection.BottomLeft);
                mPopup = popup.getContentView();
                btnUndo = mPopup.findViewById(R.id.BtnDialog1);
                btnUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
                btnSincAll = mPopup.findViewById(R.id.BtnDialog2);
                btnSincAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // The popup is dismissed first, then the full sync runs for
                        // SCADENZEPOSITION, whatever the client or supplier position is.
                        UtilityClass.execSincro(mContext, UtilityClass.SCADENZEPOSITION, mDbase, true, mRec, false);
                    }
                });
            }
        });

    }
	/**********************************************************************************************
	 * Management of empty list message
	 *
	 * @param isEmpty boolean value
	 */
	private void manageEmptyList(boolean isEmpty) {
		if (isEmpty) {
			empty.setVisibility(View.VISIBLE);
			rv.setVisibility(View.GONE);
		} else {
			empty.setVisibility(View.GONE);
			rv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A static nested task, so it holds no reference to the fragment; it reaches the database only
	 * through the static mDbase. setQueryParameters and setOnLoadTaskListener must be called
	 * before execute.
	 */
	private static class LoadTask extends AsyncTask<Void, Void, Void> {

		private LoadTaskListener listener;
		private Object result;
		Cursor cursor;
		private String accountType;
		private String profileId;
		private String docDate;
		private int subCategory;
		private String agentCode;
		private double version;

		private LoadTask() {
		}

		private void setOnLoadTaskListener(LoadTaskListener listener) {
			this.listener = listener;

		}
		private void setQueryParameters(String accountType, String profileId, String docDate, int subCategory, String agentCode, double version) {

			this.accountType = accountType;
			this.profileId = profileId;
			this.docDate = docDate;
			this.subCategory = subCategory;
			this.agentCode = agentCode;
			this.version = version;

		}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
	        // Clearing result before each run means getResult returns null until doInBackground
	        // completes.
	        result = null;
        }

		@Override
		protected Void doInBackground(Void... param) {
            // Profiles with version 300.0 or higher use the per-agent query with agentCode; older
            // ones use the query without an agent.
            if (version >= 300.0){
	            result = AccountModelDB.getAccountsListWithDeadlinesByAgent(accountType, subCategory, docDate, agentCode, profileId, mDbase);
            } else {
	            result = AccountModelDB.getAccountListWithDeadlines(accountType, profileId, subCategory, docDate, null, mDbase);
            }
            return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so the listener can touch the RecyclerView
			// directly. With no listener, the result is simply left in the task.
			if (listener != null) {
				listener.onLoadTaskFinish();
			}
		}

		private Object getResult() {
			return result;
		}

		public interface LoadTaskListener {

			void onLoadTaskFinish();
		}
	}


}
