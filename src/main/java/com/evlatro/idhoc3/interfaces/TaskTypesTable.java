/*
 * Declares the tipi_attivita table, its description and four column names. COLUMNS lists three of
 * them, leaving out ITPROFILO.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface TaskTypesTable extends BaseColumns {

    String TABLE_NAME = "tipi_attivita";
    String DESCRI = "Tabella dei tipi attività";

    String ITPROFILO = "itprofilo";
    String TVCODICE = "tvcodice";
    String TVDESCRI = "tvdescri";
    String TVCODCAU = "tvcodcau";

    String[] COLUMNS = {TVCODICE, TVDESCRI, TVCODCAU};

}
