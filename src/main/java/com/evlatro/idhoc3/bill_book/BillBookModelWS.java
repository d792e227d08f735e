/*
 * Downloads account data for one account type and hands it to GenericXMLParser, which writes into
 * the desdive table. preSync must run before syncExecution because it sets the page name, the
 * dialog message, the where filter and the request parameters that syncExecution reads. When
 * parsing ends, a registered listener causes a date preference to be stored for the current record
 * and OnBillBookSyncFinish to be called.
 */
package com.evlatro.idhoc3.bill_book;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class BillBookModelWS extends BaseWS {


    private final String accountType;

    private boolean scadoppio;

    private BillBookModelWSListener listener;

    public BillBookModelWS(Context con, String accountType, DatabaseHelper db, boolean doppio, String itprofilo) {
        super(con, db, itprofilo);
        this.scadoppio = doppio; // scadenze doppio
        this.accountType = accountType;
    }

    public void setOnBillBookModelWSListener(BillBookModelWSListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean syncExecution() {
        // Settiamo ora i filtri della queryDB
        GenericXMLParser xmlp = new GenericXMLParser((main_activity) context, "DB", 2, false, true, null, dialogMessage, "Attendere download dati in corso...", null, null);
        xmlp.setWhereClause(whereClause, whereArgs);
        xmlp.setOnGenericXMLParserListener(() -> {
            if (listener != null) {
                // The preference key is the prefix plus the record id, so id 5 stores under
                // dataggpar5; without a listener neither this nor the callback runs.
                UtilityClass.setPreference(context, "dataggpar" + mRec.get("_id"), todayDate);
                listener.OnBillBookSyncFinish();
            }
        });
        xmlp.parse(getUrl(), mRec.get("_id"), context, dBase.getDesdiveTable(), dBase, dBase.getWritableDatabase());
        // Returns false in all cases; completion is reported only through the listener.
        return false;
    }

    @Override
    public void preSync() {

        wsPage = "getaccscaddett";
        // "C" in any letter case selects one message resource, and every other value selects the
        // other.
        dialogMessage = accountType.equalsIgnoreCase("C") ? context.getString(R.string.txDialogSincScacliMessage) : context.getString(R.string.txDialogSincScaforMessage);

        // Filtri della queryDB
        this.whereClause = "pttipcon=?";
        this.whereArgs = new String[]{accountType};

        // Sends the record's esercizio value and the account type as the &CodEse= and &TipCon=
        // parameters.
        addParameter("&CodEse=", this.mRec.get("esercizio"));
        addParameter("&TipCon=", accountType);
    }


    public interface BillBookModelWSListener {
        void OnBillBookSyncFinish();
    }


}
