/*
 * Declares the contract between a bill book view and its presenter. Each presenter request (load
 * or filter accounts, load or filter agents) is answered by the matching view response, and the
 * list in that response may be null.
 */
package com.evlatro.idhoc3.bill_book

import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter
import com.evlatro.idhoc3.base.BasePresenter
import com.evlatro.idhoc3.enums.DueDatesType
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

object BillBookContract2 {

    interface View {
        fun loadAccountsResponse(accounts: MutableList<AccountModel>?)

        fun loadAgentsResponse(agents: MutableList<GenericCodeDescriptionObject>?)

        fun filterAccountsResponse(accounts: MutableList<AccountModel>?)

        fun filterAgentsResponse(agents: MutableList<GenericCodeDescriptionObject>?)
    }

    interface Presenter : BasePresenter {

        fun loadAccountsRequest(
             tipcon: String, date: String, codage: String?,
             dueDateType: DueDatesType,
             cloudVersion: Double
         )

        fun loadAgentsRequest()

        fun filterAccountsRequest(
            search: String, accounts: List<AccountModel>,
            from: Double = -1.0, to: Double = -1.0, avoidCode: String? = null
        )

        /**
         * Takes generic adapter items, while the matching view response carries code-description
         * objects.
         */
        fun filterAgentsRequest(search: String, agents: List<GenericRecyclerAdapter.Genericable>)
    }
}
