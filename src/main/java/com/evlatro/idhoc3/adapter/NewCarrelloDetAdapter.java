/*
 * Adapter that turns each Record in a list into a cart-detail row inflated from
 * newcarrellodet_listitem. getView fills a code and description line, the unit, price, quantity,
 * four discounts, the row total and a checkbox from the record's string fields, formatting numbers
 * through UtilityClass. A recycled convertView is reused and is otherwise inflated, and
 * programmaticchange is false only while a row's controls are being written.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.util.ArrayList;

public class NewCarrelloDetAdapter extends ArrayAdapter<Record> {
	
	/**
	 * The list passed to the constructor, also handed to the superclass; getView reads rows from
	 * this reference by position, so edits made to it show on the next bind.
	 */
	private ArrayList<Record> items;
	private Context mContext;
	/**
	 * Set to false just before a row's controls are written and back to true once they are all
	 * set.
	 */
	boolean programmaticchange;
	Resources mRes;
	
	public NewCarrelloDetAdapter(Context context, int textViewResourceId, ArrayList<Record> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		mRes = context.getResources();
		this.items = items;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {					
		ViewHolder holder = new ViewHolder();
	
		// Reuses the recycled row when the list supplies one, so inflation happens only for rows
		// that have never been created.
		if (convertView == null) 
		{
			LayoutInflater vi = (LayoutInflater) 
			parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    convertView = vi.inflate(R.layout.newcarrellodet_listitem, null);
		} 
		  holder.ref=position;

		  // When r is null the view is returned as it came in, so a recycled row keeps the values
		  // it showed before.
		  Record r = items.get(position);
		  if(r != null) {
			  
			programmaticchange=false;            //Inizio -- Valorizzo controlli
			TextView   tcodice   = ((TextView) convertView.findViewById(R.id.txNewcardetCacodice));
			TextView   tunimis   = ((TextView) convertView.findViewById(R.id.txNewcardetUnimis));
			TextView   tprezzo   = ((TextView) convertView.findViewById(R.id.txNewcardetPrezzo));
			TextView   tqta	     = ((TextView) convertView.findViewById(R.id.txNewcardetQta));
			TextView   tscont1   = ((TextView) convertView.findViewById(R.id.txNewcardetScont1));
			TextView   tscont2   = ((TextView) convertView.findViewById(R.id.txNewcardetScont2));
			TextView   tscont3   = ((TextView) convertView.findViewById(R.id.txNewcardetScont3));
			TextView   tscont4   = ((TextView) convertView.findViewById(R.id.txNewcardetScont4));
			TextView   tstrigger = ((TextView) convertView.findViewById(R.id.txNewcardetTotriga));
			CheckBox   chkomag   = ((CheckBox) convertView.findViewById(R.id.chkNewcardetOmag));	 				

            
			
			// Price, discounts and row total are formatted only when the value is non-null and
			// non-empty; an empty string such as "" clears the field instead of being passed to
			// format.
			if(r.get("mvprezzo") != null && !r.get("mvprezzo").equalsIgnoreCase("")) {
				tprezzo.setText(UtilityClass.format(r.get("mvprezzo"), UtilityClass.getDigits("P")));
            } else {
            	tprezzo.setText("");
            }
            // Unit, code and quantity are set when present; when null, the field is cleared.
            if (r.get("mvunimis") != null) {
            	tunimis.setText(r.get("mvunimis"));
            } else {
            	tunimis.setText("");
            }
            if (r.get("mvcodice") != null) {
            	// Code and description are joined with " - ", e.g. mvcodice "A1" and mvdesart
            	// "Bolt" give "A1 - Bolt"; mvdesart itself is not checked, so a null one prints as
            	// "null" through string concatenation.
            	tcodice.setText(r.get("mvcodice")+" - "+r.get("mvdesart"));
            } else {
            	tcodice.setText("");
            }
            if (r.get("mvqtamov") != null) {
            	// Quantity is formatted with the digit count getDigits returns for "Q", while
            	// price uses "P".
            	tqta.setText(UtilityClass.format(r.get("mvqtamov"), UtilityClass.getDigits("Q")));
            } else {
            	tqta.setText("");
            }
            if(r.get("mvscont1") != null && !r.get("mvscont1").equalsIgnoreCase("")) {
            	// All four discounts share the digit count getDigits returns for "S".
            	tscont1.setText(UtilityClass.format(r.get("mvscont1"), UtilityClass.getDigits("S")));
            } else {
            	tscont1.setText("");
            }
            if(r.get("mvscont2") != null && !r.get("mvscont2").equalsIgnoreCase("")) {
            	tscont2.setText(UtilityClass.format(r.get("mvscont2"), UtilityClass.getDigits("S")));
            } else {
            	tscont2.setText("");
            }
            if(r.get("mvscont3") != null && !r.get("mvscont3").equalsIgnoreCase("")) {
            	tscont3.setText(UtilityClass.format(r.get("mvscont3"), UtilityClass.getDigits("S")));
            } else {
            	tscont3.setText("");
            }
            if(r.get("mvscont4") != null && !r.get("mvscont4").equalsIgnoreCase("")) {
            	tscont4.setText(UtilityClass.format(r.get("mvscont4"), UtilityClass.getDigits("S")));
            } else {
            	tscont4.setText("");
            }
            if(r.get("adnetrig") != null && !r.get("adnetrig").equalsIgnoreCase("")) {
            	// The row total adnetrig is formatted with the digit count for "V".
            	tstrigger.setText(UtilityClass.format(r.get("adnetrig"), UtilityClass.getDigits("V")));
            } else {
            	tstrigger.setText("");
            }
	        if (r.get("adflomag") != null) {
	        	// "S", "I" or "E" in any case ticks the box and any other value unticks it. A null
	        	// value unticks it too.
	        	if (r.get("adflomag").equalsIgnoreCase("S") || r.get("adflomag").equalsIgnoreCase("I") || r.get("adflomag").equalsIgnoreCase("E")) {
	        		chkomag.setChecked(true);
	        	} else {
	        		chkomag.setChecked(false);
	        	}
	        } else {
	        	chkomag.setChecked(false);
	        }
            // Restored only after the checkbox is set, so the whole fill happens with the flag
            // false.
            programmaticchange=true;
		  }
		  return convertView;
	}

	class ViewHolder  
	{
		int ref;	
		String checked;
	}
}
