/*
 * Starts a sync run by building a SyncManager2 and passes its completion back to the optional
 * view. The shared database helper must be put in the companion dbase before syncRequest is
 * called, because each request copies it into SyncManager2's static field.
 */
package com.evlatro.idhoc3.sync2

import android.content.Context
import com.evlatro.idhoc3.DatabaseHelper
import java.util.EnumSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SyncPresenter(private val view: SyncContract.View?= null) : SyncContract.Presenter, CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job


    companion object  {
        var dbase: DatabaseHelper?= null
    }


    override fun syncRequest(
        context: Context?,
        deleteFirst: Boolean,
        cycleSet: EnumSet<SyncManager2.CycleSync>?
    ) {
        // The helper is copied on every request, so a helper set after this presenter was built
        // still reaches the manager.
        SyncManager2.dBase = dbase
        SyncManager2(context, deleteFirst, cycleSet).apply {
            this.callBack = object: SyncManager2.SyncManager2CallBack {
                override fun onSyncCompleted() {
                    // With no view, completion is simply ignored.
                    view?.syncResponse()
                }

            }
            setNextCycleToSync()
        }
    }

    override fun onDestroy() {
        job.cancel()
    }


}
