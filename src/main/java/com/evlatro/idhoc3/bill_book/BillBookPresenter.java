/*
 * Runs AccountModelDB queries through BaseTaskExecutor.doAsync, which takes a query and a callback
 * for its result, and passes each list to the view. Account and agent results both arrive through
 * the same updateView.
 */
package com.evlatro.idhoc3.bill_book;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.account.repository.AccountModelDB;
import com.evlatro.idhoc3.base.BaseTaskExecutor;

import java.util.List;

public class BillBookPresenter implements BillBookContract.Presenter {
    //region
    private BillBookContract.View view;
    /**
     * Static, so creating a new presenter replaces the helper for all instances.
     */
    private static DatabaseHelper dBase;
    //endregion

    public BillBookPresenter(BillBookContract.View view, DatabaseHelper dBase) {
        this.view = view;
        BillBookPresenter.dBase = dBase;
    }

    @Override
    public void loadAccountsRequest(String type, String esercizio, String filter, String ord, int days, double totDocu) {
        // totDocu picks the query: with 300.0 the plain account list is used, and with 300.003 or
        // more the per-agent list filtered by filter is used.
        BaseTaskExecutor.getInstance().doAsync(
                () -> totDocu >= 300.003 ? AccountModelDB.getAccountsListWithDeadlinesByAgent(type, days, esercizio, filter, ord, dBase) : AccountModelDB.getAccountListWithDeadlines(type, ord, days, esercizio, null, dBase),
                (entities) -> {
                    // view is checked again when the result arrives, though nothing in this class
                    // ever clears it.
                    if (view != null) {
                        view.updateView(entities);
                    }
                });
    }

    @Override
    public void loadAgentsRequest(String esercizio) {
        BaseTaskExecutor.getInstance().doAsync(
                () -> AccountModelDB.getAgents(esercizio, dBase),
                (entities) -> {
                    if (view != null) {
                        view.updateView(entities);
                    }
                });
    }
}
