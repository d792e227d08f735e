/*
 * Defines the View and Presenter pair that BillBookPresenter implements. The presenter takes load
 * requests for accounts or agents, and the view gets every result as a List of AccountModel.
 */
package com.evlatro.idhoc3.bill_book;

import com.evlatro.idhoc3.account.AccountModel;

import java.util.List;

public class BillBookContract {

    public interface View {

        void updateView(List<AccountModel> billBookAccountList);

    }

    public interface Presenter {

        void loadAccountsRequest(String modo, String esCorr, String agente, String conto, int chamando, double imptot);

        void loadAgentsRequest(String esCorr);
    }
}
