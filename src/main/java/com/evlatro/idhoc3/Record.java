/*
 * A Hashtable of strings that also records the order in which keys were first added. Null values
 * are stored as DATO_NON_PRESENTE, and get returns that constant instead of null for missing keys.
 */
package com.evlatro.idhoc3;

import java.util.ArrayList;
import java.util.Hashtable;

public class Record extends Hashtable<String,String> {

	private static final long serialVersionUID = 8449428744869266559L;
	private static final String DATO_NON_PRESENTE = "";
	/**
	 * Each key appears here once, in the order of its first put; putting the same key again does
	 * not move it.
	 */
	private ArrayList<String> keys=new ArrayList<String>();
	
	public String get(String key){
        String str=super.get(key);
        if (str ==null) str= DATO_NON_PRESENTE;
		return str;
	}

	@Override
	public String put(String key, String value) {
		if (!keys.contains(key)) keys.add(key);
		if (value !=null)return super.put(key,value);
		else return super.put(key,DATO_NON_PRESENTE);
	}

	@Override
	public String toString() {
		String str="";
		
	    for(int i=0;i<keys.size();i++) {
			// Joins the values in key order, separated by single spaces. For example, put("a","x")
			// followed by put("b","y") gives "x y".
			if(i==0) str=	str +	 get(keys.get(i));
			else     str=	str +" "+get(keys.get(i));		
			}
		 
		 return str;
	}
	@Override
    public void clear(){
		super.clear();
		keys.clear();
	}
}
