/*
 * Pairs a view that is told when sync finishes with a presenter that starts a sync request.
 */
package com.evlatro.idhoc3.sync2

import android.content.Context
import com.evlatro.idhoc3.base.BasePresenter
import java.util.EnumSet

class SyncContract {

    interface View {
        fun syncResponse()
    }

    interface Presenter:BasePresenter {
        fun syncRequest(context: Context?, deleteFirst:Boolean, cycleSet:EnumSet<SyncManager2.CycleSync>?)
    }
}
