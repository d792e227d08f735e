/*
 * Names the columns of the categorie table as string constants, with _ID and _COUNT inherited from
 * BaseColumns.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface CategorieTable extends BaseColumns {

			String   DESCRI 							= "Tabella delle categorie per CRM";
			String   TABLE_NAME 						= "categorie";
			
			// Field names
			String   CCCODICE 							= "cccodice";
			String   CCDESCRI 							= "ccdescri";
			String   CCPINCOL   						= "ccpincol";
			String 	CCGIORIV							= "ccgioriv";
		    String 	ITPROFILO							= "itprofilo";	
			
			/**
			 * COLUMNS stops at CCGIORIV and leaves out ITPROFILO, so code driven by this array
			 * never touches that column.
			 */
			String[] COLUMNS = new String [] { CCCODICE, CCDESCRI, CCPINCOL, CCGIORIV };

}
