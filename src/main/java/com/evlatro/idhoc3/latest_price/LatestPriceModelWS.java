/*
 * Downloads the latest sale prices for one record from the getultimiprezzi web service into the
 * table given by getUltcostiTable. preSync resets the request parameters and passes the record's
 * datagglis value as DatAgg; when deleteFirst is set it clears the where clause instead.
 * syncExecution then hands the URL, where clause and dialog message prepared by preSync to
 * GenericXMLParser. When parsing finishes and a callback is registered, today's date is stored
 * under datagglis plus the record's _id, and the callback is notified.
 */
package com.evlatro.idhoc3.latest_price;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class LatestPriceModelWS extends BaseWS{

    // ------------------------------------------- VARIABLES ------------------------------------------- //

    // Callbacks
    private LeastPriceModelWSCallback callback;

    // ------------------------------------------ CONSTRUCTORS ----------------------------------------- //
    public LatestPriceModelWS(Context context, DatabaseHelper dBase, String url) {
        super(context, dBase,url);
    }

    // ----------------------------------------------- CLASS LOGIC ------------------------------------ //


    public interface LeastPriceModelWSCallback {
        void OnLeastPriceModelDownloadFinish();
    }

    public void setOnLeastPriceModelWSCallback(LeastPriceModelWSCallback listener){
        this.callback = listener;
    }


    @Override
    public boolean syncExecution() {

        // The parser is built on context cast to main_activity, so this class needs that activity
        // as its context.
        GenericXMLParser parser = new GenericXMLParser((main_activity) context,
                "DB",
                2,
                deleteFirst,
                true,
                null,
                dialogMessage,
                "Attendere download dati in corso...",
                null,
                null);
        parser.setWhereClause(whereClause, whereArgs);
        parser.setOnGenericXMLParserListener(() -> {
            if(callback != null) {
                // The date is saved only when a callback is set; without one the download still
                // runs but the stored date stays unchanged.
                UtilityClass.setPreference(context, "datagglis"+mRec.get("_id"), todayDate);
                callback.OnLeastPriceModelDownloadFinish();
            }
        });

        parser.parse(getUrl(), mRec.get("_id"), context, dBase.getUltcostiTable(), dBase, dBase.getWritableDatabase());

        // Returns false whatever the outcome; completion is reported only through the parser
        // listener.
        return false;
    }

    @Override
    public void preSync() {

        clearParameters();
        wsPage      = "getultimiprezzi";
        dialogMessage   = context.getString(R.string.txDialogSincUltprzMessage);

        // TipCon C is sent on every request, whether the load is full or incremental.
        addParameter("&TipCon=", "C");
        if (!deleteFirst){
            addParameter("&DatAgg=", mRec.get("datagglis"));
        } else {
            whereClause = "";
            whereArgs = null;
        }
    }
}
