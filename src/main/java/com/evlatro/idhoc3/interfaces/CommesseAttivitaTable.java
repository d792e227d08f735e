/*
 * Names the columns of the commesse_attivita table; COLUMNS lists the seven data columns but not
 * ITPROFILO. ATTIPATT carries the same string as AttivitaTable.ATTIPATT.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface CommesseAttivitaTable extends BaseColumns {
	
		String DESCRI = "Tabella delle commesse ed attività";
		String TABLE_NAME = "commesse_attivita";
		
		String CNTIPCON = "cntipcon";
		String CNCODCON = "cncodcon";
		String CNCODCAN = "cncodcan";
		String CNDESCAN = "cndescan";
		String ATCODATT = "atcodatt";
		String ATTIPATT = "attipatt";
		String ATDESCRI = "atdescri";
		
		String ITPROFILO = "itprofilo";
		
		String[] COLUMNS = new String [] { CNTIPCON, CNCODCON, CNCODCAN, CNDESCAN, ATCODATT, ATTIPATT, ATDESCRI};

}
