/*
 * Declares the mod_incasso table, its description and three column names, all listed in COLUMNS
 * with ITPROFILO last.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface ModIncassoTable extends BaseColumns {

    String TABLE_NAME = "mod_incasso";
    String DESCRI = "Modalità di incasso";

    String ITPROFILO = "itprofilo";
    String MICODICE = "micodice";
    String MIDESCRI = "midescri";

    String[] COLUMNS = {MICODICE, MIDESCRI, ITPROFILO};
}
