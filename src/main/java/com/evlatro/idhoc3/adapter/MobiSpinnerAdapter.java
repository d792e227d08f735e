/*
 * Spinner adapter over MobiSpinnerable items that uses two layouts. resource draws the closed
 * spinner with getSpinnerItem, and textViewResourceId draws each drop-down row with
 * getSpinnerItemMenu. Both layouts must have a TextView as their root, since the inflated view is
 * cast to it.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MobiSpinnerAdapter extends ArrayAdapter {

    private int itemSelectedResource;
    private int itemMenuResource;

    private List<? extends MobiSpinnerable> modelList;

    private Context mContext;

    public MobiSpinnerAdapter(Context mContext, int resource,
                               int textViewResourceId, List<? extends MobiSpinnerable>  mList) {
        super(mContext, resource, textViewResourceId, mList);

        this.mContext = mContext;
        this.itemSelectedResource = resource;
        this.itemMenuResource = textViewResourceId;
        this.modelList = mList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // A new view is inflated on each call, and convertView is not reused.
        View item = layoutInflater.inflate(itemMenuResource,parent, false);
        TextView itemName = (TextView)item;
        itemName.setText(modelList.get(position).getSpinnerItemMenu());
        return itemName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    private View getCustomView(int position,  ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View item = layoutInflater.inflate(itemSelectedResource,parent, false);
        TextView itemName = (TextView)item;
        itemName.setText(modelList.get(position).getSpinnerItem());
        return itemName;
    }

    public interface MobiSpinnerable{

        //Return the text shown in the drop-down menu
        String getSpinnerItemMenu();
        //Return the text shown for the selected item
        String getSpinnerItem();
    }

}
