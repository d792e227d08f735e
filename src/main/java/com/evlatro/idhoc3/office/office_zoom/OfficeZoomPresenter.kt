/*
 * The presenter runs the office query off the main thread and returns the result to the view. Its
 * coroutines run on Dispatchers.Main under a single Job. loadOfficesRequest switches to
 * Dispatchers.IO for OfficeModelDB.getOfficesByAccount, using the companion dBase that the
 * fragment sets, and then returns to Main to call loadOfficesResponse. onDestroy cancels the job,
 * which stops running loads and makes any later launch in this scope start cancelled.
 */
package com.evlatro.idhoc3.office.office_zoom

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.office.OfficeModelDB
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

//-------------------------------------------------------------------------------------------------------------------------
// OfficeZoomPresenter
//
// Manage model or ServiceDB to update/retrieve entities and call view methods to comunicate back to user.
//-------------------------------------------------------------------------------------------------------------------------
class OfficeZoomPresenter(
    private val view        : OfficeZoomContract.View? = null,
    val profileID           : String? = null
) : OfficeZoomContract.Presenter, CoroutineScope {

    private val job: CompletableJob = Job()
    /**
     * The getter builds a new context on each access, but every context shares the same job, so
     * cancelling that job affects every launch.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    companion object {
        /**
         * This static field is shared by all presenters and must be set before loadOfficesRequest
         * runs, because the query reads it on the IO thread.
         */
        var dBase : DatabaseHelper? = null
    }

    //-------------------------------------------------------------------------------------------------------------------------
    // # loadOfficesRequest
    //
    // Retrieve offices that are compatible with argument and call loadOfficessResponse callback method.
    //-------------------------------------------------------------------------------------------------------------------------
    override fun loadOfficesRequest(
        accountCode   : String?,
        tipcon        : String?,
        tipint        : String?,
        addEmptyRow   : Boolean
    ) {
        launch {
            val offices = withContext(Dispatchers.IO) {
                return@withContext OfficeModelDB.getOfficesByAccount(
                    dBase,
                    profileID,
                    accountCode,
                    tipcon,
                    tipint,
                    addEmptyRow
                )
            }

            // This runs back on Main after the query. If the job was cancelled in the meantime,
            // withContext throws CancellationException on resuming and this call is skipped.
            view?.loadOfficesResponse(offices)
        }
    }

    override fun onDestroy() {
        job.cancel()
    }
}
