/*
 * Declares the presenter and view callbacks for loading account lists and due-date totals, plus
 * three integer modes that the presenter's background task uses to choose its query and whether it
 * shows or hides the loader.
 */
package com.evlatro.idhoc3.account;

import com.evlatro.idhoc3.Record;

import java.util.List;

public class AccountContract {
    public static final int ACCOUNTS = 0;
    public static final int TOTAL_DUE_DATES = 1;
    public static final int ONLY_ACCOUNTS_REGISTRY = 2;

    public interface Presenter {
        void loadAccountsRequest(String account, String accountType, String nomType, String profileId, int asset);
        void loadTotalDueDatesRequest(String accountType, String accountCode, Record profile);
    }

    public interface View {
        void showLoading();
        void hideLoading();

        void loadAccountsResponse(List<AccountModel> accountModels);

        void updateDueDatesViews(List<AccountModel> accountModelsData);
    }
}
