/*
 * Downloads listini data from the web service page getlistini into the listini table. preSync
 * clears and sets the page, parameters and dialog text that syncExecution relies on, and
 * syncExecution hands the where clause and target table to a GenericXMLParser. The parser's finish
 * listener forwards to the optional ListModelWSCallback.
 */
package com.evlatro.idhoc3.list;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class ListModelWS extends BaseWS {


    private ListModelWSCallback callback;

    public ListModelWS(Context cont, DatabaseHelper dBase, String itprofilo) {
        super(cont, dBase, itprofilo);
    }

    @Override
    public boolean syncExecution() {
        // The context is cast to main_activity, so any other Context type throws
        // ClassCastException here.
        GenericXMLParser filler = new GenericXMLParser((main_activity) context, "DB", 2, deleteFirst, true, null, dialogMessage, "Attendere download dati in corso...", null, null);
        filler.setWhereClause(whereClause, whereArgs);
        filler.setOnGenericXMLParserListener(() -> {
            if (callback != null) {
                callback.OnListModelWSDownloadFinish();
            }
        });
        filler.parse(getUrl(), mRec.get("_id"), context, dBase.getListiniTable(), dBase, dBase.getWritableDatabase());
        return false;
    }

    @Override
    public void preSync() {
        clearParameters();
        wsPage = "getlistini";
        dialogMessage = context.getString(R.string.txDialogSincLisMessage);
        addParameter("&Ciclo=", "V");
        // Without deleteFirst the request carries DatAgg from the mRec entry datagglis; with
        // deleteFirst the where clause is set to "" and its args to null before parsing.
        if (!deleteFirst) {
            addParameter("&DatAgg=", mRec.get("datagglis"));
        } else {
            whereClause = "";
            whereArgs = null;
        }
    }

    public void setOnListModelWSCallback(ListModelWSCallback callback) {
        this.callback = callback;
    }

    public interface ListModelWSCallback {
        void OnListModelWSDownloadFinish();
    }
}
