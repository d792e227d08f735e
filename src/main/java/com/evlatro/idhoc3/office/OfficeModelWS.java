/*
 * Runs the download of account destinations for a single account type into the des_dive table.
 * preSync must run first: it clears and sets the page, dialog text, request parameters and local
 * where clause in inherited BaseWS state. syncExecution then passes that state to GenericXMLParser
 * and forwards the parser's completion to the registered listener.
 */
package com.evlatro.idhoc3.office;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class OfficeModelWS extends BaseWS 
{
	private String currentAccountType;
	
	public OfficeModelWS(Context context, String accountType, DatabaseHelper dBase, boolean deleteFirst, boolean scadoppio, String itProfilo)
	{
		super(context, dBase, itProfilo);
		this.currentAccountType = accountType;
		this.deleteFirst = deleteFirst;
		this.scadoppio = scadoppio;
	}

	public void setOnOfficeModelWSListener(OfficeModelWSListener listener) {
		this.listener = listener;
	}

	private OfficeModelWSListener listener;
	
	@Override
	public void preSync() {
		
		clearParameters();
		wsPage = "getaccdest";

		// Type "C" in any case selects the first dialog string. Any other value, null included,
		// selects the second.
		dialogMessage = (this.currentAccountType != null && this.currentAccountType.equalsIgnoreCase("C")) ? this.context.getString(R.string.txDialogSincClisedMessage) : this.context.getString(R.string.txDialogSincSedforMessage);

		whereClause = "ddtipcon=?";
		whereArgs = new String[]{ this.currentAccountType };
		
		addParameter("&CodEse=", mRec.get("esercizio"));
		addParameter("&TipCon=", this.currentAccountType);
		
		// Without deleteFirst, the request carries DatAgg from mRec, read under "dataggf" for type
		// F and "dataggc" otherwise. With deleteFirst, the where clause and arguments are cleared,
		// so no type filter reaches the parser.
		if(!deleteFirst)
		{
			String filter = (currentAccountType != null && currentAccountType.equalsIgnoreCase("F"))
					? "dataggf"
					: "dataggc";

			addParameter("&DatAgg=", mRec.get(filter));
		}
		else {
            whereClause = "";
            whereArgs = null;
        }
	}
	
	@Override
	public boolean syncExecution() 
	{
		GenericXMLParser gxp = new GenericXMLParser( (main_activity) context, "DB", 2, false, true, 
				null, dialogMessage, "Attendere download dati in corso...", null, null);
		
		gxp.setWhereClause(whereClause, whereArgs);
		// The listener is read when parsing finishes, so one registered after syncExecution is
		// still notified.
		gxp.setOnGenericXMLParserListener(() ->
		{	
			if(listener != null)
				listener.OnPlaceSyncFinish();
		});
		
			gxp.parse( getUrl(), mRec.get( "_id" ), context, dBase.getDesdiveTable(), dBase, dBase.getWritableDatabase());
			
			// Always returns false. Completion is reported only through the listener callback.
			return false;
	}
	
	public interface OfficeModelWSListener 
	{
		public void OnPlaceSyncFinish();
	}
}
