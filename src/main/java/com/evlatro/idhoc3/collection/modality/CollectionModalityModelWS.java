/*
 * Downloads the data for the table named by getMod_incassoTable through a GenericXMLParser and
 * reports completion to an optional listener. preSync sets wsPage to getmodinc; syncExecution
 * builds the parser with a progress dialog message, wires the parser's finish callback to the
 * listener, and starts parse with getUrl, the _id entry of mRec and the writable database.
 */
package com.evlatro.idhoc3.collection.modality;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class CollectionModalityModelWS extends BaseWS {

    private CollectionModalityModelWSListener listener;

    public CollectionModalityModelWS(Context context, DatabaseHelper dBase, String profilo) {
        super(context, dBase, profilo);
    }

    public void setOnCollectionModalityModelWSListener(CollectionModalityModelWSListener listener) {
        this.listener = listener;
    }

    public interface CollectionModalityModelWSListener{
        void OnCollectionModalityDownloadFinish();
    }

    @Override
    public boolean syncExecution() {
        // The context given to the constructor must be a main_activity, or this cast throws
        // ClassCastException.
        GenericXMLParser parser = new GenericXMLParser((main_activity) context,
                "DB", 2, false, true,
                null, context.getString(R.string.txDialogSincModIncMessage), "Attendere download dati in corso...",
                null, null);
        parser.setOnGenericXMLParserListener(() -> {
            if (listener != null) listener.OnCollectionModalityDownloadFinish();
        });
        parser.parse(getUrl(), mRec.get("_id"), context, dBase.getMod_incassoTable(), dBase, dBase.getWritableDatabase());
        return false;
    }

    @Override
    public void preSync() {
        wsPage = "getmodinc";
    }
}
