package com.evlatro.idhoc3.cloud_files

import android.content.Context
import android.os.Bundle
import com.evlatro.idhoc3.adapter.GenericRecyclerAdapter2
import com.evlatro.idhoc3.base.BaseModelView
import com.evlatro.idhoc3.base.BasePresenter

/**
 * Interfaccia MVP (Model - View - Presenter).
 */
object CloudFilesContract {

    /**
     * View dell'MVP.
     */
    interface View : BaseModelView {
        /**
         * The presenter in this package always passes a non-null list, possibly empty.
         */
        fun loadDataSourceResponse(dataSource: List<GenericRecyclerAdapter2.Genericable2>?)

        /**
         * Mostra o nasconde la barra di attesa.
         * @param toStart indica se SHOW/HIDE.
         */
        fun manageWaitingBar(toStart: Boolean)
    }

    /**
     * Presenter dell'MVP.
     */
    interface Presenter : BasePresenter {

        /**
         * args may be null; the presenter hands it to SyncManager2.args.
         */
        fun loadDataSourceRequest(context: Context, cloudVersion: String, args: Bundle?)
    }
}
