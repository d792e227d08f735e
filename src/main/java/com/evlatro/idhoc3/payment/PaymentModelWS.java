/*
 * Downloads payment data from the "getpagamenti" service page into the payments table and tells an
 * optional listener when the parser reports completion. preSync picks the page; syncExecution
 * builds a GenericXMLParser with a progress dialog message, registers the finish callback, and
 * parses the response from getUrl() into dBase.getPagamentiTable() using the writable database.
 */
package com.evlatro.idhoc3.payment;

import android.content.Context;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.GenericXMLParser;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.base.BaseWS;
import com.evlatro.idhoc3.main_activity;

public class PaymentModelWS extends BaseWS {

	public interface PaymentModelWSListener {

		void onPaymentDownloadFinish();
	}

	private PaymentModelWSListener listener;

	public PaymentModelWS(Context ctx, DatabaseHelper dbase, String profileId) {
		super(ctx, dbase, profileId);
	}

	public void setOnPaymentModelWSListener(PaymentModelWSListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean syncExecution() {
		// The context is cast to main_activity, so this class works only when it is hosted by that
		// activity; any other Context throws ClassCastException here.
		GenericXMLParser xmlws = new GenericXMLParser((main_activity) context, "DB", 2, true, true, null,
				context.getString(R.string.txDialogSincPagamentiMessage), "Attendere download dati in corso...", null, null);
		xmlws.setOnGenericXMLParserListener(() -> {
			if (listener != null){
				listener.onPaymentDownloadFinish();
			}
		});
		xmlws.parse(getUrl(), mRec.get("_id"), context, dBase.getPagamentiTable(), dBase,
				dBase.getWritableDatabase());
		return false;
	}

	@Override
	public void preSync() {
		wsPage = "getpagamenti";
	}

}
