package com.evlatro.idhoc3.cloud_files

import android.content.Context
import android.os.Bundle
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.Record
import com.evlatro.idhoc3.sync2.SyncManager2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Presenter per l'MVP.<br></br> É l'incaricato del DOWNLOADING dei dati necessari per la view [CloudFilesContract.View].<br></br>
 * I dati vengono recuperati dal DataBase Remoto (in formato JSon <=> SyncManager2).
 */
class CloudFilesPresenter(internal var view: CloudFilesContract.View?) : CloudFilesContract.Presenter,
    CoroutineScope {

    /**
     * Cancelled in onDestroy, which cancels every coroutine launched in this scope.
     */
    val job: CompletableJob = Job()


    /**
     * The launched block runs on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun loadDataSourceRequest(context: Context, cloudVersion: String, args: Bundle?) {

        launch {

            // settaggio variabile statica del DB usato da SyncManager2
            SyncManager2.dBase = dBase

            /**
             * Callback per la trasmissione dei dati al Presenter (DOWNLOADING DATA).
             */
            val callback = object : SyncManager2.SyncManager2CallBackWithResult {

                override fun onSyncCompleted(returnValue: Any?) {
                    view?.manageWaitingBar(false)
                    // A result that is not an ArrayList becomes null through as?, and the view
                    // then gets an empty list.
                    view?.loadDataSourceResponse(convertParser(returnValue as? ArrayList<Record>))
                }
            }

            /**
             * Settaggio dei vari parametri necessari per il downloading dei dati da remoto.
             */
            val syncManager = SyncManager2(context, true)
            syncManager.args = args
            syncManager.callBackWithResult = callback
            syncManager.startSingleSync(SyncManager2.SingleSync.CLOUD_FILES)
        }

    }

    /**
     * Null input gives an empty list; each record yields one model, with a fitiprig of "F" shown
     * as a file.
     */
    fun convertParser(resp: ArrayList<Record>?): MutableList<CloudFileModel> {
        val dataSource: MutableList<CloudFileModel> = ArrayList()
        resp?.let {
            for (rec in resp) {
                dataSource.add(
                    CloudFileModel(
                        name = rec["fi__nome"],
                        path = rec["fi__path"],
                        type = rec["fitiprig"]
                    )
                )
            }
        }
        return dataSource
    }

    override fun onDestroy() {
        job.cancel()
    }

    companion object {
        /**
         * Shared by every presenter instance.
         */
        var dBase: DatabaseHelper? = null
    }
}
