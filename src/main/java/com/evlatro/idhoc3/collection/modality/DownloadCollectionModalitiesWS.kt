/*
 * Downloads collection modalities: preSync sets the getmodinc page and a localized dialog message,
 * then syncExecution parses the response into the database's mod_incassoTable and notifies
 * listener once parsing finishes. The context must be a main_activity, since the cast in
 * syncExecution throws for any other type.
 */
package com.evlatro.idhoc3.collection.modality

import android.content.Context

import com.evlatro.idhoc3.GenericXMLParser
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.base.BaseWS2
import com.evlatro.idhoc3.main_activity

class DownloadCollectionModalitiesWS(context: Context?) : BaseWS2(context) {

    override fun preSync() {
        clearParameters()
        wsPage = "getmodinc"
        dialogMessage = context?.getString(R.string.txDialogSincModIncMessage)
    }

    override fun syncExecution(): Boolean {
        val parser = GenericXMLParser(context as main_activity, "DB", 2, true, true, null, dialogMessage, "Attendere download dati in corso...", null, null)
        parser.setOnGenericXMLParserListener {
            listener?.onWebServiceOperationFinish()
        }
        parser.parse(url, profileID, context, dBase?.mod_incassoTable, dBase, dBase?.writableDatabase)
        return false
    }

}
