/*
 * Pairs a signature view with its presenter: the presenter takes either four lookup keys or one
 * stored signature string, and the view receives a nullable bitmap.
 */
package com.evlatro.idhoc3.signature

import android.graphics.Bitmap
import com.evlatro.idhoc3.base.BasePresenter

class SignatureContract {
    interface View {
        fun loadSignImageResponse(image: Bitmap?)
    }

    interface Presenter : BasePresenter{
        fun loadSignImageRequest(adcodute: String, addocdev: String, adcodese : String, adcodcau : String)
        fun loadSignImageRequest(adfirma : String?)
    }
}
