/*
 * Abstract base for upload services: adds startUpload, which takes a DatabaseHelper, on top of
 * BaseWS2's request handling.
 */
package com.evlatro.idhoc3.base

import android.content.Context
import com.evlatro.idhoc3.DatabaseHelper

abstract class BaseUploadWS(context: Context?) : BaseWS2(context) {

    abstract fun startUpload(dBase: DatabaseHelper?)

    override fun syncExecution(): Boolean {
        TODO("Not yet implemented")
    }

    override fun preSync() {
        TODO("Not yet implemented")
    }

}
