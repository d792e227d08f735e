/*
 * Names the columns of the categorie_catalogo table and lists all four in COLUMNS, ITPROFILO last.
 * CCCODICE and CCDESCRI carry the same strings as in CategorieTable, although the tables differ.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface CategorieCatalogoTable extends BaseColumns {

			String   DESCRI 							= "Categorie Catalogo";
			String   TABLE_NAME 						= "categorie_catalogo";
			
			// Field names
			String   CCCODICE 							= "cccodice";
			String   CCDESCRI 							= "ccdescri";
			String   CCCATPAD   						= "cccatpad";
		    String   ITPROFILO							= "itprofilo";	
			
			String[] COLUMNS = new String [] { CCCODICE, CCDESCRI, CCCATPAD, ITPROFILO };

}
