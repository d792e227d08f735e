/*
 * Loads the entries for one item filter and hands them to the view. Each request starts on the
 * main thread and shows the loading bar. It then queries ItemModelDB on the IO dispatcher with
 * database info derived from the filter, and returns to the main thread to deliver the list.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters

import android.content.Context
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.item.ItemModelDB
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentItemFiltersPresenter(val view: DocumentItemFiltersContract.View? = null,
                                   private var profile: String? = null) :
                                    DocumentItemFiltersContract.Presenter, CoroutineScope {

    companion object {
        /**
         * Shared by every presenter instance and passed as is to the query, so it must be set
         * before requests are made.
         */
        var dBase: DatabaseHelper? = null
    }

    private val job = Job()
    override fun onDestroy() {
        // Cancelling the shared job stops running loads before they reach the view, and any later
        // launch in this scope starts out already cancelled.
        job.cancel()
    }
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun loadItemFiltersRequest(itemFilter: ItemFilter, context: Context) {
        launch {
            view?.manageLoadingBar(true)
            val dataSource = withContext(Dispatchers.IO) {
                val dBInfoFromFilter = ItemFilter.getDBInfoFromFilter(itemFilter, context)
                // The "all" label is the male form for BRAND and PRODUCT_GROUP and the female form
                // for any other filter; for example, FAMILY gets all_female_label.
                ItemModelDB.getItemFilters(
                    dBInfoFromFilter.first,
                    dBInfoFromFilter.second,
                    dBase, false,
                    "ALL",
                    if (itemFilter == ItemFilter.BRAND || itemFilter == ItemFilter.PRODUCT_GROUP)
                        context.getString(R.string.all_male_label) else context.getString(R.string.all_female_label),
                    profile, dBInfoFromFilter.third, null
                )
            }
            view?.loadItemFiltersResponse(dataSource)
        }
    }
}
