/*
 * Names the two data columns of the banche table plus ITPROFILO, and lists all three in COLUMNS.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface BancheTable extends BaseColumns {
	
	String DESCRI = "Elenco banche";
	String TABLE_NAME = "banche";
	
	// Field names
	String BACODBAN = "bacodban";
	String BADESBAN = "badesban";
    String ITPROFILO			= "itprofilo";	
	
    String[] COLUMNS = new String [] { BACODBAN, BADESBAN, ITPROFILO  };
    
}
