/*
 * Loads accounts and agents from the database on an IO thread and returns them to an optional view
 * on the main thread, and also filters lists the caller already holds. Each request launches a
 * coroutine in the presenter's own scope under one Job, so onDestroy cancels pending work and no
 * later response reaches the view. The database helper is a shared static that is read at each
 * request and passed as is to AccountModelDB.
 */
package com.evlatro.idhoc3.bill_book

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.account.repository.AccountModelDB
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter
import com.evlatro.idhoc3.enums.DueDatesType
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class BillBookPresenter2(
    private val view: BillBookContract2.View?,
    private val profileID: String
) : BillBookContract2.Presenter, CoroutineScope {

    companion object {
        /**
         * Shared by every instance and read when each query runs, not at construction.
         */
        var dBase: DatabaseHelper? = null
    }

    /**
     * Parent of every launched coroutine, so cancelling it stops all of them at once.
     */
    private val job = Job()
    /**
     * Main dispatcher so view callbacks run on the UI thread, while each query switches to IO with
     * withContext.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // ── DB ────────────────────────────────────────────────────────────────────

    override fun loadAccountsRequest(
        tipcon: String, date: String,
        codage: String?, dueDateType: DueDatesType, cloudVersion: Double
    ) {
        launch {
            val accounts = withContext(Dispatchers.IO) {
                // From cloud version 300.003 the deadlines are loaded per agent
                if (cloudVersion >= 300.003)
                    // Versions 300.003 and above use this per-agent query with codage; older
                    // versions take the other branch, which passes null in that slot and ignores
                    // codage.
                    AccountModelDB.getAccountsListWithDeadlinesByAgent(
                        tipcon, dueDateType.code, date, codage, profileID, dBase)
                else
                    AccountModelDB.getAccountListWithDeadlines(
                        tipcon, profileID, dueDateType.code, date, null, dBase)
            }
            // With no view the loaded list is dropped.
            view?.loadAccountsResponse(accounts)
        }
    }

    override fun loadAgentsRequest() {
        launch {
            val agents = withContext(Dispatchers.IO) {
                AccountModelDB.getAllAgents(profileID, dBase)
            }
            view?.loadAgentsResponse(agents)
        }
    }

    // ── Client-side filters ───────────────────────────────────────────────────

    override fun filterAgentsRequest(search: String, agents: List<GenericRecyclerAdapter.Genericable>) {
        launch {
            val result = withContext(Dispatchers.IO) {
                // Case-insensitive substring match on the description in the default locale; items
                // of other types or with a null description are dropped, and an empty search keeps
                // every item that has a description.
                agents.filter {
                    (it as? GenericCodeDescriptionObject)
                        ?.let { go ->
                            go.description?.lowercase(Locale.getDefault())
                                ?.contains(search.lowercase(Locale.getDefault())) == true
                        } ?: false
                }
            }
            view?.filterAgentsResponse(result as MutableList<GenericCodeDescriptionObject>)
        }
    }

    override fun filterAccountsRequest(
        search: String, accounts: List<AccountModel>,
        from: Double, to: Double, avoidCode: String?
    ) {
        launch {
            val result = withContext(Dispatchers.IO) {
                val lower = search.lowercase(Locale.getDefault())
                // Keeps an account only if its code differs from avoidCode ignoring case (null
                // skips this check), the search text appears in its description, code or locality,
                // and the parsed due total lies strictly between from-1 and to+1; for example,
                // from 10 and to 20 accept 9.5 and 20.9 but reject 9 and 21.
                accounts.filter {
                    val due = UtilityClass.fromStringToDouble(it.totalduedates)
                    (avoidCode == null ||
                        !it.ancodice.equals(avoidCode, ignoreCase = true)) &&
                    (it.andescri?.lowercase(Locale.getDefault())?.contains(lower) == true ||
                        it.ancodice?.lowercase(Locale.getDefault())?.contains(lower) == true ||
                        it.anlocali?.lowercase(Locale.getDefault())?.contains(lower) == true) &&
                    due > from - 1 && due < to + 1
                }
            }
            view?.filterAccountsResponse(result as MutableList<AccountModel>)
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onDestroy() { job.cancel() }
}
