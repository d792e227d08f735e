/*
 * Names the columns of the contatti table and lists them in COLUMNS in declaration order, without
 * ITPROFILO. CPROWNUM shares its string with CloudCauDettTable.CPROWNUM, so SQL naming both tables
 * must qualify it.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface ContattiTable extends BaseColumns {
	 
	String DESCRI = "Anagrafica Contatti";
	String TABLE_NAME = "contatti";
	
	// Field names  
	String COCODCON  = "cocodcon";
	String COTIPCON  = "cotipcon";
	String CPROWNUM  = "cprownum";
	String COTIPDAT  = "cotipdat";
	String CORIFPER  = "corifper";
	String CONUMTEL  = "conumtel";
	String CONUMCEL  = "conumcel";
	String COINDMAI  = "coindmai";

    String ITPROFILO			= "itprofilo";	
	
    String[] COLUMNS = new String [] { COCODCON, COTIPCON, CPROWNUM, COTIPDAT, CORIFPER, CONUMTEL, CONUMCEL, COINDMAI };
    
}
