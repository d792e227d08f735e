/*
 * Shows the list of collections in a RecyclerView and connects it to CollectionPresenter and to
 * the detail screens. onCreate works out whether the sell module is active and builds the
 * presenter. onViewCreated wires the header, search, sync and add controls, then calls
 * loadDataSource. The presenter answers through loadDataSourceResponse, deleteCollectionResponse,
 * syncResponse and the two bar methods. A click opens the detail and stores masterPosition, so
 * that loadDataSource(true) can reopen the same row. A long click stores deletePosition for the
 * deletion reply. The database helper is a static field set by newInstance, so every instance
 * shares it.
 */
package com.evlatro.idhoc3.collection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.IncassiDetFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.adapter.CollectionRecyclerAdapter;
import com.evlatro.idhoc3.main_activity;

import java.util.List;

public class CollectionFragmentMaster extends Fragment implements CollectionMasterContract.View,
                                                                    CollectionRecyclerAdapter.CollectionRecyclerAdapterListener {
	/**
	 *    contesto
	 */
	private Context mContext;

	/**
	 * view da gestire
     */
    private View mContentView;

	/**
	 * database di collegamento
	 */
	private static DatabaseHelper dBase;

	/**
	 * presenter
	 */
	private CollectionMasterContract.Presenter presenter;

	/**
	 * adapter
	 */
    private CollectionRecyclerAdapter adapter;

	/**
	 * Containers and their child views are looked up in onCreateView; a child stays null when its
	 * container is missing, and every later use checks for null.
	 */
	private ConstraintLayout headerContainer;
    private ConstraintLayout searchContainer;
    private ConstraintLayout bodyContainer;
    private ConstraintLayout footerContainer;

    private Button leftHeaderButton;
    private Button rightHeaderButton;
    private TextView tvTitle;
    private Button btnSearch;
    private EditTextWithCancel searchBar;
    private Button btnSync;
    private ImageButton btnRefresh;
    private ImageButton btnAdd;

    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    private ProgressBar waitingBar;
    private TextView emptyList;

    // attributi
    /**
     * lista di CollectionModel
     */
    private List<CollectionModel> collections;

    /**
     * Match mode for the search bar. It is set to CONTAINS in onViewCreated only when btnSearch
     * exists; otherwise it stays null and is passed to setActiveFilter as it is.
     */
    private CollectionRecyclerAdapter.CollectionSearchType searchType;

    /**
     * Index of the row awaiting a delete reply, with -1 meaning none. It is set on every long
     * click and reset after each deleteCollectionResponse, so a declined dialog leaves it set
     * until the next long click.
     */
    private int deletePosition = -1;

    /**
     * Set by loadDataSource(boolean) after the request is made, then read and cleared once by
     * loadDataSourceResponse to decide whether to reopen the detail.
     */
    private boolean neddToRefreshDetail = false;

    /**
     * True when the latest response held no rows; it decides which of recyclerView and emptyList
     * is shown when the loading bar is hidden.
     */
    private boolean listIsEmpty;

    /**
     * flag abilitazione modulo pvendita
     */
    private  boolean sellModuleActive;

    /**
     * ultimo incasso selezionato dall'utente
     */
    private CollectionModel lastCollectionSelected = null;

	/**
	 * The helper goes into the static field, not the arguments Bundle, which stays empty; the
	 * latest call therefore sets dBase for every instance, and onCreate needs it set before the
	 * presenter is built.
	 */
	public static CollectionFragmentMaster newInstance(DatabaseHelper database) {
        CollectionFragmentMaster fragment = new CollectionFragmentMaster();
		Bundle arg = new Bundle();
		fragment.setArguments(arg);
		dBase = database;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Later code casts this context to main_activity, so the host activity must be one.
		mContext = getActivity();

		// modulo pvendita attivo
        Record modules = UtilityClass.getActiveModules(mContext, UtilityClass.getIDProfilo(mContext));
        // The sell module counts as active only when the profile's module record maps
        // KEYMODTENTVEND to MODULEACTIVEYES, ignoring case. A null or empty record, or a missing
        // or empty value, leaves it off, and btnAdd is then hidden.
        String tent = modules != null && !modules.isEmpty() ? modules.get(UtilityClass.KEYMODTENTVEND) : null;
        sellModuleActive = tent != null && !tent.isEmpty() && tent.equalsIgnoreCase(UtilityClass.MODULEACTIVEYES);

        presenter = new CollectionPresenter(this, dBase, UtilityClass.getIDProfilo(mContext));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContentView = inflater.inflate(R.layout.collections_master_fragment_layout, container, false);

        // casting componenti dinamici
        headerContainer = mContentView.findViewById(R.id.collection_master_header_container);
        if (headerContainer != null) {
            leftHeaderButton = headerContainer.findViewById(R.id.generic_header_left_button);
            rightHeaderButton = headerContainer.findViewById(R.id.generic_header_right_button);
            tvTitle = headerContainer.findViewById(R.id.generic_header_title);
        }
        searchContainer = mContentView.findViewById(R.id.collection_master_search_container);
        if (searchContainer != null) {
            btnSearch = searchContainer.findViewById(R.id.generic_btn_search_1);
            searchBar = searchContainer.findViewById(R.id.generic_search_bar);
        }
        bodyContainer = mContentView.findViewById(R.id.collection_master_body_container);
        if (bodyContainer != null) {
            recyclerView = bodyContainer.findViewById(R.id.recycler_view);
            emptyList = bodyContainer.findViewById(R.id.empty_list_label);
            loadingBar = bodyContainer.findViewById(R.id.loading_bar);
            waitingBar = bodyContainer.findViewById(R.id.waiting_call_bar);
        }
        footerContainer = mContentView.findViewById(R.id.collection_master_footer_container);
        if (footerContainer != null) {
            btnRefresh = footerContainer.findViewById(R.id.generic_footer_left_button_1);
            btnSync = footerContainer.findViewById(R.id.generic_footer_left_button_2);
            btnAdd = footerContainer.findViewById(R.id.generic_footer_right_button_1);

            // The refresh button is hidden on this screen; reloads come from sync and from
            // explicit loadDataSource calls.
            if (btnRefresh != null)
                btnRefresh.setVisibility(View.GONE);
        }

        return mContentView;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titolo
        if (tvTitle != null)
            tvTitle.setText(mContext.getString(R.string.btnMenuIncassi).toUpperCase());

        // Text and behaviour are applied only when both header buttons exist; each button is then
        // handed to main_activity.headButtonsBehavior.
        if (leftHeaderButton != null && rightHeaderButton != null) {
            rightHeaderButton.setText(mContext.getString(R.string.txHomeText).toUpperCase());
            leftHeaderButton.setText(mContext.getString(R.string.txIndietro).toUpperCase());

            ((main_activity) mContext).headButtonsBehavior(rightHeaderButton, mContext, dBase, true);

            // bottone Indietro
            ((main_activity) mContext).headButtonsBehavior(leftHeaderButton, mContext, dBase, true);
        }

        // search bar
        if (searchBar != null) {
            searchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering does nothing until a non-empty list has loaded, because adapter is
                    // created only in loadDataSourceResponse. The mode is set again before each
                    // filter so that the current searchType applies.
                    if (adapter != null) {
                        adapter.setActiveFilter(searchType);
                        adapter.getFilter().filter(s.toString());
                    }
                }
            });
        }

        // search type filter
        if (btnSearch != null) {
            // The default mode is CONTAINS, and the button label matches it before any menu choice
            // is made.
            searchType = CollectionRecyclerAdapter.CollectionSearchType.CONTAINS;
            String desc = mContext.getString(R.string.txDialogSearchContiene);
            btnSearch.setText(desc.toUpperCase());

            btnSearch.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(mContext, v);
                popup.getMenuInflater().inflate(R.menu.search_filters_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(e -> {
                    int id = e.getItemId();

                    // The label starts as the contains text, so the contains item needs no label
                    // of its own. A menu id that no case handles also keeps this label and leaves
                    // searchType unchanged.
                    String buttonDesc = mContext.getString(R.string.txDialogSearchContiene);
                    switch (id) {
                        case R.id.start:
                            buttonDesc = mContext.getString(R.string.txDialogSearchInizia);
                            searchType = CollectionRecyclerAdapter.CollectionSearchType.STARTS_WITH;
                            break;
                        case R.id.match:
                            buttonDesc = mContext.getString(R.string.txDialogSearchUguale);
                            searchType = CollectionRecyclerAdapter.CollectionSearchType.MATCHES;
                            break;
                        case R.id.end:
                            buttonDesc = mContext.getString(R.string.txDialogSearchTermina);
                            searchType = CollectionRecyclerAdapter.CollectionSearchType.ENDS_WITH;
                            break;
                        case R.id.contains:
                            searchType = CollectionRecyclerAdapter.CollectionSearchType.CONTAINS;
                            break;
                        // Cancel returns early, so the label and the filter stay as they were.
                        case R.id.cancel:
                            popup.dismiss();
                            return true;
                    }

                    btnSearch.setText(buttonDesc.toUpperCase());
                    // Runs the current text again with the new mode, so the visible rows change
                    // without any typing.
                    if (searchBar != null && adapter != null) {
                        adapter.setActiveFilter(searchType);
                        adapter.getFilter().filter(searchBar.getText().toString());
                    }
                    popup.dismiss();
                    return true;
                });

                popup.show();
            });
        }

        // bottone Sincronizza
        if (btnSync != null) {
            btnSync.setOnClickListener(view12 -> {
				PopupMenu popup = new PopupMenu(mContext, view12);
				popup.getMenuInflater().inflate(R.menu.sync_menu_option_menu, popup.getMenu());
				// Drops the sync_only_new entry from the inflated menu; only sync_all sends a
				// request from this handler.
				popup.getMenu().removeItem(R.id.sync_only_new);

				popup.setOnMenuItemClickListener(item -> {
					int id = item.getItemId();

					switch (id) {
						case R.id.sync_all:
                            // The presenter's result comes back through syncResponse, which
                            // reloads the list only on success.
                            if (presenter != null)
                                presenter.syncRequest(mContext);
							break;
						case R.id.cancel:
							popup.dismiss();
							return true;
					}

					popup.dismiss();
					return true;
				});

				popup.show();
			});
        }

        // bottone Aggiungi
        if (btnAdd != null) {
            // The add button exists only when the sell module is active; otherwise it is hidden
            // and gets no listener.
            if (sellModuleActive) {
                btnAdd.setVisibility(View.VISIBLE);
                btnAdd.setOnClickListener(view1 -> {
                    // New collections are allowed only after the collectionSync preference has
                    // been stored as "true"; before that, an alert is shown instead.
                    if (alreadySync()) {
                        // Opens a blank detail in new_inc mode with type "C" and the selected
                        // esercizio preference; every other field starts as an empty string.
                        IncassiDetFragment fragment = IncassiDetFragment.newInstance("C", "", "", "", "", "", "", UtilityClass.getPreferenceSel(mContext, "esercizio"), "", "", "", "", "new_inc", dBase);

                        FragmentVisualizer dialog = FragmentVisualizer.newInstance(0, 0, mContext.getString(R.string.det_fragment_visualizer_title_add_list), "IncassiDetFragment", new String[]{
                                mContext.getString(R.string.txSave)}, null);
                        // Sizes the dialog at 85 percent in both dimensions before it is shown.
                        dialog.setDialogPercentageDimensions(85, 85);
                        dialog.show(((main_activity) mContext).getSupportFragmentManager()
                                .beginTransaction(), "collection_visualizer");
                        dialog.setChildFragment(fragment);
                    } else {
                        UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title),
                                mContext.getString(R.string.msg_to_alert_collection_sync),
                                mContext);
                    }
                });
            } else
                btnAdd.setVisibility(View.GONE);

        }

        // carico i dati
        loadDataSource();
    }

    /**
     * Passes true to the presenter when no sync has been recorded yet, and false otherwise.
     */
    public void loadDataSource() {
        if (presenter != null)
            presenter.loadDataSourceRequest(!alreadySync());
    }

    /**
     * Same request as loadDataSource(), and it also asks the next response to reopen the detail of
     * the row at masterPosition.
     */
    public void loadDataSource(boolean refreshDetail) {
        if (presenter != null)
            presenter.loadDataSourceRequest(!alreadySync());

        neddToRefreshDetail = refreshDetail;
    }

    @Override
    public void loadDataSourceResponse(List<CollectionModel> list) {
        // A null or empty list leaves collections and adapter as they were and only sets
        // listIsEmpty, so any old rows stay bound but are hidden by manageLoadingBar(false).
        if (list != null && !list.isEmpty()) {
            collections = list;
            // A new adapter is built for each non-empty response, and this fragment is registered
            // again as its click listener.
            adapter = new CollectionRecyclerAdapter(list, mContext);
            adapter.setOnCollectionRecyclerAdapterListener(this);

            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);

                DividerItemDecoration dividerItemDecoration =
                        new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                // The divider is added only when there is no decoration yet; without this check,
                // each reload would stack another divider.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(dividerItemDecoration);
            }
            listIsEmpty = false;
        } else
            listIsEmpty = true;

        // Reopens the last clicked row only when a refresh was asked for and the index still
        // exists. For example, masterPosition 3 with a three-row list, indices 0 to 2, is skipped.
        if (neddToRefreshDetail && masterPosition != -1 && list != null && masterPosition < list.size())
            onCollectionClick(list.get(masterPosition), masterPosition);
        // Cleared whether or not the detail was reopened, so a refresh request applies to one
        // response only.
        neddToRefreshDetail = false;

        // Hides the loading bar 500 ms later on a Handler bound to the current thread's Looper;
        // listIsEmpty is already set by then.
        new Handler().postDelayed(() -> manageLoadingBar(false), 500);
    }

    @Override
    public void deleteCollectionResponse(boolean success) {
        // Acts only on a successful delete with a pending index, and needs adapter and a non-empty
        // collections list before touching rows.
        if (success && deletePosition != -1) {
            // rimuovo dalla sorgente dati da mostrare
            if (adapter != null) {
                if (collections != null && !collections.isEmpty()) {
                    // Removes the row at deletePosition from the fragment's list, tells the
                    // adapter to drop it, then closes the open detail.
                    collections.remove(deletePosition);
                    adapter.deleteCollection(deletePosition);
                    UtilityClass.callCloseDetail(mContext);
                }
            }
        }
        // Reset on every reply, successful or not, so a stale index cannot remove a row later.
        deletePosition = -1;
    }

    @Override
    public void syncResponse(boolean success) {
        // A failed sync keeps the current list without reloading it.
        if (success)
            loadDataSource();
    }

    @Override
    public void manageWaitingBar(boolean visible) {
        // While waiting, the list is dimmed to 25 percent opacity and loses focus; neither change
        // happens unless both views exist.
        if (visible) {
            if (waitingBar != null && recyclerView != null) {
                waitingBar.setVisibility(View.VISIBLE);
                recyclerView.setAlpha(0.25f);
                recyclerView.clearFocus();
            }
        } else {
            if (waitingBar != null && recyclerView != null) {
                waitingBar.setVisibility(View.GONE);
                recyclerView.setAlpha(1.0f);
            }
        }
    }

    @Override
    public void manageLoadingBar(boolean visible) {
        // While loading, both the list and the empty label are hidden, so only the bar shows.
        if (visible) {
            if (recyclerView != null)
                recyclerView.setVisibility(View.GONE);
            if (emptyList != null)
                emptyList.setVisibility(View.GONE);
            if (loadingBar != null)
                loadingBar.setVisibility(View.VISIBLE);
        } else {
            if (loadingBar != null)
                loadingBar.setVisibility(View.GONE);
            // When loading ends, exactly one of the list and the empty label becomes visible,
            // chosen by listIsEmpty.
            if (recyclerView != null)
                recyclerView.setVisibility(!listIsEmpty ? View.VISIBLE : View.GONE);
            if (emptyList != null)
                emptyList.setVisibility(!listIsEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
	* effettuata la sincronizzazione dei dati del WS con il DB locale
	* @return true se sincronizzati, false altrimenti
     */
    private boolean alreadySync(){
		// Only the stored string "true", ignoring case, counts as synced; a missing preference or
		// any other value counts as not synced.
		String flagSyncRight = UtilityClass.getPreferenceSel(mContext, "collectionSync");
        return (flagSyncRight != null && flagSyncRight.equalsIgnoreCase("true"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the presenter makes later callbacks skip their requests, because each use
        // checks it for null.
        presenter = null;
    }

    @Override
    public void onCollectionClick(CollectionModel item, int position) {
        // chiamo detail
        if (item != null) {
            // salvo posizione momentanea
            masterPosition = position;
            // Opens the selected collection in read_inc mode, passing all its key and display
            // fields, after masterPosition has been recorded for later refreshes.
            UtilityClass.callIncassiDetFragment(mContext, item.getPttipcon(), item.getPtcodcon(), item.getPtnumpar(),
                    item.getPtdatsca(), item.getPtmodpag(), item.getCprownum(), item.getPtnumdev(),
                    item.getPtcodese(), item.getPtdatinc(), item.getPt_stato(), item.getAndescri(),
                    item.getMidescri(), "read_inc", dBase);
        }
    }

    /**
     * Position of the row last opened in detail, -1 until the first click; loadDataSource(true)
     * uses it to reopen that row.
     */
    private int masterPosition = -1;

    @Override
    public void onCollectionLongClick(CollectionModel item, int currentPosition) {
        // salvo posizione momentanea
        if (item != null) {
            // Recorded before the state check, so even a row that cannot be deleted overwrites any
            // earlier pending index.
            deletePosition = currentPosition;

            String stato = item.getPt_stato();
            String docNumber = item.getPtnumdev();
            // Only documents whose state is B or D, in any case, may be deleted, and only after
            // confirmation; any other state, or a null state, just shows a snackbar.
            if (stato != null && (stato.equalsIgnoreCase("B") || stato.equalsIgnoreCase("D"))) {
                // chiedo all'utente se vuole realmente eliminare il documento
                new AlertDialog.Builder(mContext)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage(mContext.getString(R.string.aks_remove_document,  " n° " + docNumber))
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {  // User pressed Yes button
                            // elimination request on DB
                            if (presenter != null)
                                presenter.deleteCollectionRequest(item);
                        })
                        .setNegativeButton(android.R.string.no, null) // User pressed No button. No action is needed
                        .show();
            } else {
                // allerto documento non eliminabile
                UtilityClass.callAlertSnackbarNoAction(mContentView, mContext.getString(R.string.txMessageDialogDocNotDel), mContext);
            }
        }
    }
}
