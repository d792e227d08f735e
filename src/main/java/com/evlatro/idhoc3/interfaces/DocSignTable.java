/*
 * Declares the doc_sign table name, a description and seven column names, all of which COLUMN
 * lists. The array is named COLUMN, not COLUMNS, and S_SERIAL holds "adserial", the same text as
 * DocLocaliTable.ADSERIAL.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface DocSignTable extends BaseColumns {

    String TABLE_NAME = "doc_sign";
    String DESCRI = "Tabella firma documenti";

    String ITPROFILO = "itprofilo";
    String S_SERIAL = "adserial";
    String ADDOCDEV = "addocdev";
    String ADCODCAU = "adcodcau";
    String ADCODESE = "adcodese";
    String AD_FIRMA = "ad_firma";
    String ADCODUTE = "adcodute";

    String[] COLUMN = {S_SERIAL, ADDOCDEV, ADCODCAU, ADCODESE, AD_FIRMA, ADCODUTE, ITPROFILO};

}
