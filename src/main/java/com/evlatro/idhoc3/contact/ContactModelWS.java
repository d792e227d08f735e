package com.evlatro.idhoc3.contact;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

/**
 * Estende la classe BaseWS e implementa il download da WS dei contatti (clienti/fornitori)
 */
public class ContactModelWS extends BaseWS{

    /**
     * Callback for the end of the download. It may stay null, and then no one is notified.
     */
    private ContactModelWSListener listener;
    /**
     * When true, preSync empties the where clause handed to the parser.
     */
    private boolean deleteFirst;
    /**
     * "C" (any case) means clients. Any other value, null included, means suppliers.
     */
    private String accountType;

    public interface ContactModelWSListener{
        //l'interfaccia contiene il metodo chiamato quando finisce il download
        void OnContactsSyncFinish();
    }

    public ContactModelWS(Context context, String accountType, DatabaseHelper dBase,
                      boolean deleteFirst, String url) {
        super(context, dBase, url);
        this.deleteFirst = deleteFirst;
        this.accountType = accountType;
    }

    /**
     * @param listener reference all'oggetto ContactModelWSListener
     */
    public void setOnContactModelWSListener(ContactModelWSListener listener) {
        this.listener = listener;
    }

    /**
     * richiama l'esecuzioni asincrona recuperare i clienti/fornitori
     */
    @Override
    public boolean syncExecution(){

        // Precondition: context must be a main_activity, or this cast throws ClassCastException.
        GenericXMLParser parser = new GenericXMLParser((main_activity) context,
                "DB", 2, false, true,
                null, dialogMessage,
                "Attendere download dati in corso...",
                null, null);
        // whereClause and whereArgs come from preSync. With deleteFirst they are "" and null.
        parser.setWhereClause(whereClause, whereArgs);

        //notifica al listener che finisce il download
        parser.setOnGenericXMLParserListener(()->{
            if (listener != null) listener.OnContactsSyncFinish();
        });

        parser.parse(getUrl(), mRec.get("_id"), context, dBase.getContattiTable(),
                dBase, dBase.getWritableDatabase());

        return false;
    }

    /**
     * parametri da passare alla query dei Contatti
     */
    @Override
    public void preSync(){
        // Runs before addParameter, so a repeated preSync starts from an empty parameter set and
        // does not add TipCon twice.
        clearParameters();

        wsPage = "getacccontacts";
        if (accountType != null && accountType.equalsIgnoreCase("C"))
            dialogMessage = context.getString(R.string.txDialogSincContcliMessage);
        else
            dialogMessage = context.getString(R.string.txDialogSincContforMessage);

        // With a null accountType the argument array holds a single null.
        whereClause = "cotipcon=?";
        whereArgs = new String[]{accountType}; //"C" clienti, altrimenti fornitori
        addParameter("&TipCon=", accountType);

        // This must stay after the assignments above, since it overrides them. The request still
        // carries TipCon; only the clause given to the parser is emptied.
        if (deleteFirst) {
            whereClause = "";
            whereArgs = null;
        }
    }
}
