/*
 * Pairs the device document master screen with its presenter. The presenter checks whether a
 * cursor's document can be deleted, deletes a document and loads agents, and each outcome comes
 * back through the View response of matching name.
 */
package com.evlatro.idhoc3.document.master.device

import android.content.Context
import android.database.Cursor
import com.evlatro.idhoc3.base.BasePresenter
import com.evlatro.idhoc3.miscellanea.MobiResult

class DocumentDeviceMasterContract {


    interface View {
        fun checkForDeleteDocumentResponse(result: MobiResult)
        fun deleteDocumentResponse(result: MobiResult)
        fun loadAgentsResponse(list: List<String>?)
    }

    interface Presenter : BasePresenter {
        fun checkForDeleteDocumentRequest(documentCursor: Cursor?, context: Context)
        /**
         * Callers may omit the reference serial, which then defaults to null, and the cloud
         * version, which then defaults to -1.0.
         */
        fun deleteDocumentRequest(documentNumber: String, documentReason: String, documentFiscalYear: String, documentReferenceSerial: String? = null, cloudVersion: Double = -1.0)
        fun loadAgentsRequest(adcodute: String, adcodcau: String)
    }

}
