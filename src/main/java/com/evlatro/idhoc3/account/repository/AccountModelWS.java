/*
 * Downloads account records of one account type from the getaccounts page and passes them to a
 * GenericXMLParser along with the account table and a writable database. syncExecution relies on
 * preSync having reset the request parameters and set the dialog text, where clause and where
 * arguments. In incremental mode the request carries an update date read from mRec and the parser
 * is filtered by type. With deleteFirst the filter is cleared. When parsing ends and a listener is
 * set, today's date is saved under a per-type, per-record key and the listener is told the sync is
 * done.
 */
package com.evlatro.idhoc3.account.repository;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class AccountModelWS extends BaseWS {

    private AccountModelWSListener listener;
    /**
     * Compared with C and F, ignoring case, to choose the dialog text and the update-date key.
     */
    private String currentAccountType;
    /**
     * When true, preSync sends no DatAgg parameter and gives the parser an empty where clause and
     * null arguments.
     */
    private boolean deleteFirst;
    /**
     * Arguments for whereClause. preSync sets them, and syncExecution hands them to the parser.
     */
    private String[] whereArgs;
    private String whereClause;
    /**
     * Text for the parser's dialog, chosen by preSync from string resources.
     */
    private String dialogMessage;

    /**
     * Creates the web service for the given account type
     */
    public AccountModelWS(Context context, String currentAccountType, DatabaseHelper dBase, boolean deleteFirst, String url) {
        super(context, dBase, url);
        this.currentAccountType = currentAccountType;
        this.deleteFirst = deleteFirst;
    }

    /**
     * Set on account model ws listener
     *
     * @param accountModelWSListener Listener
     */
    public void setOnAccountModelWSListener(AccountModelWSListener accountModelWSListener) {
        this.listener = accountModelWSListener;
    }

    /**
     * Download the account data
     *
     * @return boolean
     */
    @Override
    public boolean syncExecution() {
        // context must be a main_activity or this cast throws. The name datsaldo is paired with
        // todayDate in the parser's arguments.
        GenericXMLParser xmlDoParser = new GenericXMLParser((main_activity) context, "DB", 2, false, true, null, dialogMessage, "Attendere download dati in corso...", new String[]{"datsaldo"}, new String[]{todayDate});
        xmlDoParser.setWhereClause(whereClause, whereArgs);
        // The callback picks the key the same way preSync does: dataggf for type F and dataggc
        // otherwise, followed by the record id. For example, type F and id 12 give dataggf12.
        xmlDoParser.setOnGenericXMLParserListener(() -> {
            if (listener != null) {
                String dataAgg = "dataggc";
                if (currentAccountType != null && currentAccountType.equalsIgnoreCase("F"))
                    dataAgg = "dataggf";

                UtilityClass.setPreference(context, dataAgg + mRec.get("_id"), todayDate);

                listener.OnAccountSyncFinish();
            }
        });

        // Rows are handled for the record whose _id is taken from mRec, using dBase's account
        // table and a writable database handle.
        xmlDoParser.parse(getUrl(), mRec.get("_id"), context, dBase.getCliforTable(), dBase, dBase.getWritableDatabase());
        // Always returns false. Completion is reported through the parser callback, not through
        // this value.
        return false;
    }

    /**
     * Pre execution sync
     */
    @Override
    public void preSync() {

        // Resets earlier parameters before the calls below add this run's ones.
        clearParameters();

        wsPage = "getaccounts";

        /**
         * set dialog message
         */
        if (currentAccountType.equalsIgnoreCase("C"))
            dialogMessage = context.getString(R.string.txDialogSincCliMessage);
        else
            dialogMessage = context.getString(R.string.txDialogSincForMessage);

        /**
         * set default modality
         */
        whereClause = "antipcon = ? ";
        // By default the parser is limited to rows whose antipcon equals the account type.
        whereArgs = new String[]{currentAccountType};

        // Sends the esercizio value from mRec and the account type as request parameters.
        addParameter("&CodEse=", mRec.get("esercizio"));
        addParameter("&TipCon=", currentAccountType);

        /**
         * detect modality
         */
        if (!deleteFirst) {
            String dataAgg = "dataggc";
            if (currentAccountType != null && currentAccountType.equalsIgnoreCase("F"))
                dataAgg = "dataggf";

            addParameter("&DatAgg=", mRec.get(dataAgg));
        } else {
            // Full mode sends no DatAgg parameter and gives the parser an empty clause with null
            // arguments.
            whereClause = "";
            whereArgs = null;
        }
    }

    /**
     * Account model ws listener
     */
    public interface AccountModelWSListener {

        /**
         * Called after parsing ends and the update date has been saved.
         */
        void OnAccountSyncFinish();
    }
}
