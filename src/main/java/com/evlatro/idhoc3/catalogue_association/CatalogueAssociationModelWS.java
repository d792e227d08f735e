/*
 * Downloads article-to-category associations from the web service and has GenericXMLParser write
 * them into the local table named by dBase.getAssociazioni(). preSync clears the inherited request
 * parameters and sets wsPage to "getasscat". syncExecution then builds the parser with the current
 * context cast to main_activity and the associations message. It passes getUrl(), the "_id" value
 * of mRec and a writable database to parse. When the parser signals it has finished, the lambda
 * listener notifies the registered CatalogueAssociationModelWSCallback, if one is set.
 */
package com.evlatro.idhoc3.catalogue_association;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class CatalogueAssociationModelWS extends BaseWS {
    /**
     *  callback
     */
    private CatalogueAssociationModelWSCallback callback;

    public CatalogueAssociationModelWS(Context mContext, DatabaseHelper database, String desAction) {
        super(mContext, database, desAction);
    }

    // METODI DI INTERFACCIA

    /**
     * interfaccia di callback per comunicare eventuali riscontri WS al chiamate
     */

    public interface CatalogueAssociationModelWSCallback {
        void OnCatalogueAssociationModelWSDownloadFinish();
    }

    // METODI PUBBLICI

    public void setOnCatalogueAssociationModelWSCallback(CatalogueAssociationModelWSCallback callback) {
        // Holds a single callback, so a later call replaces the earlier one; passing null silences
        // the notification because the listener checks for null.
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean syncExecution() {
        GenericXMLParser parser = new GenericXMLParser((main_activity) context, "DB", 2, true,true, null, context.getString(R.string.txDialogSincroAssociazioniMessage),"Attendere download dati in corso...", null, null );
        // The listener reads the callback field at notification time, not at creation time, so a
        // callback set after syncExecution starts is still the one called.
        parser.setOnGenericXMLParserListener(() -> { // implemento callback
            if (callback != null)
                callback.OnCatalogueAssociationModelWSDownloadFinish();
        });

        parser.parse(
                getUrl(),
                mRec.get("_id"),
                context,
                dBase.getAssociazioni(),
                dBase,
                dBase.getWritableDatabase());


        // Returns false whatever the parse does; the only completion signal this class gives is
        // the callback.
        return false;
    }

    @Override
    public void preSync() {
        clearParameters();
        wsPage = "getasscat";
    }
}
