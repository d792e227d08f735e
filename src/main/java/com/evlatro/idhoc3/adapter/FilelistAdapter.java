/*
 * Shows Record rows in a list, each displaying its fi__nome value and an icon chosen from its
 * fitiprig value and two theme preferences. Rows of type F get the document icon set and every
 * other type gets the folder icon set. Within a set, tipotema "1" picks one fixed icon; otherwise
 * the temadefault color name picks the colored variant. getView reuses convertView when one is
 * given, and stores the two looked-up views in fields before filling them.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.util.ArrayList;

public class FilelistAdapter extends ArrayAdapter<Record> {
	
    private ArrayList<Record> items;
	private Context mContext;
	Resources mRes;
	/**
	 * Reassigned from the current row view on every getView call, so they refer to the row being
	 * filled, not to any earlier row.
	 */
	private TextView txDesfile;
	private ImageView imgTipo;

    /**
     * The list is kept by reference and also handed to ArrayAdapter, so items.get in getView reads
     * the same list that the superclass counts.
     */
    public FilelistAdapter(Context context, int textViewResourceId, ArrayList<Record> items) {
            super(context, textViewResourceId, items);
            this.mContext=context;
            mRes = mContext.getResources();
            this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Inflating only when convertView is null lets the list recycle row views; a recycled
            // view keeps its previous icon until a new one is set.
            if (v == null) {

                LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (vi != null) {
                    v = vi.inflate(R.layout.filelist_item, parent, false);
                }
            }
        
            if ( v!=null) {
            
            	txDesfile = v.findViewById(R.id.txFilelistDesItemList);
            	imgTipo = v.findViewById(R.id.imgFileTipo);
            }
            
            Record o = items.get(position);
            if (o != null) {
                    if ( txDesfile!=null )
                            txDesfile.setText(o.get("fi__nome"));
                    if ( o.get("fitiprig").equalsIgnoreCase("F")) {
                    	
                    	// Preferences are read again for every row. A missing tipotema counts as
                    	// "0", which selects the colored icons.
                    	String tipoTema = UtilityClass.getPreferenceSel(this.mContext, "tipotema");
                    	String temaDef = UtilityClass.getPreferenceSel(this.mContext, "temadefault");
                		Log.d("Themes", tipoTema+" - "+temaDef);
						if ( tipoTema==null )
							tipoTema = "0";
						// An empty or missing temadefault is stored as "Blu" for later rows and
						// is also used for this row.
						if ( temaDef==null || temaDef.equals("") ) {
							temaDef = "Blu";
							UtilityClass.setPreference(this.mContext, "temadefault", "Blu");
						}
						// tipotema "1" picks the single search icon whatever the color preference
						// holds.
						if (tipoTema.equalsIgnoreCase("1")) {
							imgTipo.setImageResource(R.drawable.cerca);
                		   
						} else {
	                	    
							if (temaDef != null) {
	                			// Color names are matched ignoring case. A name outside this list
	                			// sets no image, so the view keeps whatever icon it showed before.
	                			if (temaDef.equalsIgnoreCase("Blu")) 
	                				imgTipo.setImageResource(R.drawable.document_find_blue);
	                			else if (temaDef.equalsIgnoreCase("Giallo"))
	                				imgTipo.setImageResource(R.drawable.document_find_yellow);
	                			else if (temaDef.equalsIgnoreCase("Arancio"))
	                				imgTipo.setImageResource(R.drawable.document_find_orange);
	                			else if (temaDef.equalsIgnoreCase("Rosso"))
	                				imgTipo.setImageResource(R.drawable.document_find_red);
	                			else if (temaDef.equalsIgnoreCase("Verde"))
	                				imgTipo.setImageResource(R.drawable.document_find_green);
	                			else if (temaDef.equalsIgnoreCase("Viola"))
	                				imgTipo.setImageResource(R.drawable.document_find_violet);
	                			else if (temaDef.equalsIgnoreCase("Marrone"))
	                				imgTipo.setImageResource(R.drawable.document_find_brown);
	                			else if (temaDef.equalsIgnoreCase("Grigio"))
	                				imgTipo.setImageResource(R.drawable.document_find_gray);
	                			else if (temaDef.equalsIgnoreCase("Nero"))
	                				imgTipo.setImageResource(R.drawable.document_find_black);
	                		}
						}
                    } else {

                    	String tipoTema = UtilityClass.getPreferenceSel(this.mContext, "tipotema");
                    	String temaDef = UtilityClass.getPreferenceSel(this.mContext, "temadefault");
                		Log.d("Themes", tipoTema+" - "+temaDef);
						if ( tipoTema==null )
							tipoTema = "0";
						if ( temaDef==null || temaDef.equals("") ) {
							temaDef = "Blu";
							UtilityClass.setPreference(this.mContext, "temadefault", "Blu");
						}
						if (tipoTema.equalsIgnoreCase("1")) {
							// Same rules as the F branch, using the folder drawables, with the
							// cloud icon for tipotema "1".
							imgTipo.setImageResource(R.drawable.cloudfiles);
                		   
						} else {
	                	    
							if (temaDef != null && !temaDef.equals("")) {
	                			if (temaDef.equalsIgnoreCase("Blu")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_blue);
	                			else if (temaDef.equalsIgnoreCase("Giallo")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_yellow);
	                			else if (temaDef.equalsIgnoreCase("Arancio")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_orange);
	                			else if (temaDef.equalsIgnoreCase("Rosso")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_red);
	                			else if (temaDef.equalsIgnoreCase("Verde")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_green);
	                			else if (temaDef.equalsIgnoreCase("Viola")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_violet);
	                			else if (temaDef.equalsIgnoreCase("Marrone")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_brown);
	                			else if (temaDef.equalsIgnoreCase("Grigio")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_gray);
	                			else if (temaDef.equalsIgnoreCase("Nero")) 
	                				imgTipo.setImageResource(R.drawable.folder_find_black);
	                		}
						}
                    }
            }
            return v;
    }
}
