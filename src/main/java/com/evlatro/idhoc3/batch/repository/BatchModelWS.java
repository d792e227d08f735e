/*
 * Downloads batch data from the web service page getlotti into the local lottiart table through
 * GenericXMLParser, and calls an optional callback when the parser reports it has finished.
 * preSync sets the page and, unless deleteFirst is set, a DatAgg parameter taken from mRec.
 */
package com.evlatro.idhoc3.batch.repository;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class BatchModelWS extends BaseWS{

    public interface BatchModelWSCallback{
        void OnBatchModelWSDownloadFinish();
    }

    private BatchModelWSCallback callback;

    public BatchModelWS(Context context, DatabaseHelper dBase, String itprofilo) {
        super(context, dBase, itprofilo);
    }

    public void setOnBatchModelWSCallback(BatchModelWSCallback callback){
        this.callback = callback;
    }

    @Override
    public boolean syncExecution() {
        GenericXMLParser xmlParser = new GenericXMLParser(
                (main_activity)context, "DB",
                2,
                deleteFirst,
                true, null,
                context.getString(R.string.txDialogSincroLottiMessage),
                "Attendere download dati in corso...",
                null, null);
        // With no callback set, the finish event is simply dropped.
        xmlParser.setOnGenericXMLParserListener(() -> {
            if(callback != null){
                callback.OnBatchModelWSDownloadFinish();
            }
        });

        xmlParser.parse(
                getUrl(),
                mRec.get("_id"),
                context,
                dBase.getLottiArtTable(),
                dBase,
                dBase.getWritableDatabase());
        return false;
    }

    @Override
    public void preSync() {
        // Clearing first means each run has only the parameters added here.
        clearParameters();
        wsPage="getlotti";
        // When deleteFirst is set no DatAgg goes out; otherwise datagglis from mRec is sent as
        // DatAgg.
        if(!deleteFirst){
            addParameter("&DatAgg=", mRec.get("datagglis"));
        }
    }
}
