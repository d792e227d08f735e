/*
 * Spinner adapter that draws each entry of a colour-name array as a row filled with the matching
 * skin colour. getView and getDropDownView share one path: inflate the colour row layout, read the
 * name at the position, and set the row background from getColor.
 */
package com.evlatro.idhoc3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class ArrayColorAdapter extends ArrayAdapter<String> {

	Activity mActivity;
	Resources mRes;
	Context mContext;
	String[] color;
	
	/**
	 * The array is kept so getView can read the name at each position. The context supplies
	 * resources and colours, and the activity supplies the inflater.
	 */
	public ArrayColorAdapter(Activity activity,Context context, int resource, String[] stringColor) {
		super(context, resource,stringColor);
		this.mActivity =activity;
		this.color = stringColor;
		this.mRes = context.getResources();
		this.mContext = context;
	}

	// Dropdown rows use the same colored view as the selected item
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getView(position, cnvtView, prnt);
    }

	@Override
    public View getView(final int position, View cnvtView, ViewGroup prnt) {
    	// A new row is inflated on every call and cnvtView is not reused, so each row shows only
    	// the colour for the name at its position.
    	LayoutInflater vi = mActivity.getLayoutInflater();
        View spinnrRow = vi.inflate(R.layout.color_listitem, prnt, false);
        
        LinearLayout colorView = (LinearLayout) spinnrRow.findViewById(R.id.color_listitem);
        int colorFromArry = getColor(color[position]);
        colorView.setBackgroundColor(colorFromArry);
      	
       	return spinnrRow;
	}

	/**
	 * Maps an exact, case-sensitive name to a colour resource. For example "Verde" gives
	 * skingreen, while "verde" or any unknown name falls through to default_skin_color.
	 */
	protected int getColor(String color) {

		switch (color) {

			case "Rosso" : {
				return ContextCompat.getColor(mContext, R.color.skinred);
			}
			case "Nero" : {
				return ContextCompat.getColor(mContext, R.color.skinblack);
			}
			case "Verde" : {
				return ContextCompat.getColor(mContext, R.color.skingreen);
			}
			case "Blu" : {
				return ContextCompat.getColor(mContext, R.color.skinblue);
			}
			case "Arancio" : {
				return ContextCompat.getColor(mContext, R.color.skinorange);
			}
			case "Marrone" : {
				return ContextCompat.getColor(mContext, R.color.skinbrown);
			}
			case "Viola" : {
				return ContextCompat.getColor(mContext, R.color.skinviolet);
			}
			case "Giallo" : {
				return ContextCompat.getColor(mContext, R.color.skinyellow);
			}
			case "Grigio" : {
				return ContextCompat.getColor(mContext, R.color.skingray);
			}
		}

		return ContextCompat.getColor(mContext, R.color.default_skin_color);
	}
}
