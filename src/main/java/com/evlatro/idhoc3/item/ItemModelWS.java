/*
 * Downloads item data from the "getarticoli" servlet and parses it into the items table.
 * downloadSingleItem is a standalone path: it builds the URL from the profile preferences for a
 * single item code and reports through an ExecuteParseHandler. The instance path follows BaseWS:
 * preSync sets the page and filters, then syncExecution parses getUrl() into the table. When
 * parsing finishes, a BaseWS listener, if set, causes the update date to be saved before it is
 * notified, and the item listener, if set, is notified as well. The context must be a
 * main_activity, because both paths cast it.
 */
package com.evlatro.idhoc3.item;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.ExecuteParseHandler;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ItemModelWS extends BaseWS {
    private String cacodice;
    private boolean deleteFirst;
    private ItemModelWSListener itemModelWSListener;

    public ItemModelWS(Context context, DatabaseHelper dbase, boolean deleteFirst, String cacodice, String itprofilo) {
        super(context, dbase, itprofilo);
        this.cacodice = cacodice;
        this.deleteFirst = deleteFirst;
    }

    public void setOnItemModelWSListener(ItemModelWSListener listener){
        this.itemModelWSListener = listener;
    }

    /**
     * Builds a URL such as serverurl/servlet/getarticoli?Ute=...&Pwd=...&CodAzi=...&CodArt=...,
     * with each value URL-encoded using UtilityClass.ENCODING_UP. If encoding throws, the stack
     * trace is printed and no download starts.
     */
    public static void downloadSingleItem(Context context, ExecuteParseHandler handler, String cacodice, DatabaseHelper dBase){
        Record mRec = UtilityClass.getProfilePreferences(context);
        String serverUrl = null;
        try {
            serverUrl = (mRec.get("serverurl") + "/servlet/" + "getarticoli" +
                    "?Ute=" + URLEncoder.encode(mRec.get("utente"), UtilityClass.ENCODING_UP) +
                    "&Pwd=" + URLEncoder.encode(mRec.get("password"), UtilityClass.ENCODING_UP) +
                    "&CodAzi=" + URLEncoder.encode(mRec.get("azienda"), UtilityClass.ENCODING_UP)+
                    "&CodArt=" + URLEncoder.encode(cacodice, UtilityClass.ENCODING_UP));
            // The fourth argument is false here, while syncExecution passes deleteFirst.
            GenericXMLParser task = new GenericXMLParser((main_activity)context, "DB", 2, false, true, handler, "Download Articolo", "Attendere download dati in corso...", null, null);
            task.parse(serverUrl, mRec.get("_id"), context, dBase.getArticoliTable(), dBase, dBase.getWritableDatabase());
        } catch (UnsupportedEncodingException  e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at once; the end of the work is reported only through the listener callbacks
     * set here.
     */
    @Override
    public boolean syncExecution() {
        GenericXMLParser task = new GenericXMLParser((main_activity)context, "DB", 2, deleteFirst, true, null, context.getString(R.string.txDialogSincArtMessage), "Attendere download dati in corso...", null, null);
        task.setOnGenericXMLParserListener(() -> {
            if (listener != null) {
                // The date is saved under "dataggart" plus the profile id, and only when a BaseWS
                // listener is set; the item listener is called independently of this.
                UtilityClass.setPreference(context, "dataggart" + mRec.get("_id"), todayDate);
                listener.onWebServiceOperationFinish();
            }
            if (itemModelWSListener != null)
                itemModelWSListener.OnItemSyncFinish();
        });
        task.parse(getUrl(), mRec.get("_id"), context, dBase.getArticoliTable(), dBase, dBase.getWritableDatabase());
        return false;
    }

    /**
     * Clears the earlier parameters so that repeated syncs don't stack filters.
     */
    @Override
    public void preSync() {
        clearParameters();
        wsPage = "getarticoli";
        // The item code filter is added only for a non-empty code; otherwise every item is
        // requested.
        if(cacodice != null && !cacodice.isEmpty())
            addParameter("&CodArt=", cacodice);
        if(deleteFirst == false){		// solo se non cancello gli articoli attuali aggiungo un filtro per data
            addParameter("&DatAgg=", mRec.get("dataggart"));
        }
    }

    public interface ItemModelWSListener{
        void OnItemSyncFinish();
    }
}
