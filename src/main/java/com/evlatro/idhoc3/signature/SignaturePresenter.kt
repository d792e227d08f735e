/*
 * Reads a stored hex signature and decodes it into a bitmap for the view. The four-code request
 * fetches the string on the IO dispatcher and passes it to the string overload, which decodes it
 * off the main thread and reports on Main. onDestroy cancels the shared Job, which stops both.
 */
package com.evlatro.idhoc3.signature

import android.graphics.BitmapFactory

import com.google.android.gms.common.util.Hex

import com.evlatro.idhoc3.DatabaseHelper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignaturePresenter(
    val view: SignatureContract.View? = null,
    val profileID: String? = null
) : SignatureContract.Presenter,CoroutineScope {

    companion object {
        /**
         * Shared by all presenters and read at request time, so it must be set before loading.
         */
        var dBase: DatabaseHelper? = null
    }

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun loadSignImageRequest(
        adcodute: String,
        addocdev: String,
        adcodese: String,
        adcodcau: String
    ) {
        launch {
            loadSignImageRequest(
                withContext(Dispatchers.IO) {
                    SignatureDB.getSign(dBase, profileID, adcodute, addocdev, adcodese, adcodcau)
                })
        }
    }

    override fun loadSignImageRequest(adfirma: String?) {
        launch {
            val signBitmap = withContext(Dispatchers.IO) {
                // Null or empty input skips decoding and the view receives null. BitmapFactory
                // also returns null for bytes it cannot decode.
                if (!adfirma.isNullOrEmpty()) {
                    val signByte = Hex.stringToBytes(adfirma)
                    BitmapFactory.decodeByteArray(signByte, 0, signByte.size)
                } else null
            }
            view?.loadSignImageResponse(signBitmap)
        }
    }

    override fun onDestroy() {
        job.cancel()
    }

}
