package com.evlatro.idhoc3.currency;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

/**
 * Estende la classe BaseWS e implementa il download da WS delle valute
 */
public class CurrencyModelWS extends BaseWS {

    /**
     * Notified when the parser finishes. It may stay null.
     */
    private CurrencyModelWSListener listener;

    public CurrencyModelWS(Context context, DatabaseHelper dBase, String url) {
        super(context, dBase, url);
    }

    /**
     * @param listener reference all'oggetto CurrencyModelWSListener
     */
    public void setOnCurrencyModelWSListener(CurrencyModelWSListener listener) {
        this.listener = listener;
    }

    /**
     * richiama l'esecuzioni asincrona recuperare le valute
     */
    @Override
    public boolean syncExecution() {

        // Precondition: context must be a main_activity, or this cast throws ClassCastException.
        GenericXMLParser parser = new GenericXMLParser((main_activity) context,
                "DB", 2, false, true,
                null, context.getString(R.string.txDialogSincCurrencyMessage),
                "Attendere download dati in corso...",
                null, null);

        //notifica al listener che è finito il download
        parser.setOnGenericXMLParserListener(()->{
            // The field is read at callback time, so the listener active then is the one notified.
            if (listener != null) listener.OnCurrencyDownloadFinish();
        });

        parser.parse(getUrl(), mRec.get("_id"), context, dBase.getValuteTable(), dBase, dBase.getWritableDatabase());

        return false;
    }
    /**
     * parametri da passare alla query delle valute
     */
    @Override
    public void preSync() {
        // Only the page name is set. The values download takes no parameters and no where clause.
        wsPage = "getvalute";
    }

    public interface CurrencyModelWSListener{
        //l'interfaccia contiene il metodo chiamato quando finisce il download
        void OnCurrencyDownloadFinish();
    }
}
