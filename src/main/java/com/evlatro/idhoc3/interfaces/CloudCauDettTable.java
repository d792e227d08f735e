/*
 * Names the columns of the cloudcau_dett table; COLUMNS lists the six data columns in declaration
 * order and leaves out ITPROFILO. CPROWNUM carries the same string as ContattiTable.CPROWNUM.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface CloudCauDettTable extends BaseColumns {
	
	 String DESCRI = "Dettaglio causali";
	 String TABLE_NAME = "cloudcau_dett";
	
	 // Field names  
	 String ACCODCAU = "accodcau";
     String CPROWNUM = "cprownum";
     String CPROWORD = "cproword";
     String ACCODICE = "accodice";
     String ACQTAMOV = "acqtamov";
     String ACUNIMIS = "acunimis";
    
     String   ITPROFILO			= "itprofilo";	
 	 String[] COLUMNS = new String [] {     ACCODCAU, CPROWNUM, CPROWORD, ACCODICE, ACQTAMOV, ACUNIMIS  }; 	
}
