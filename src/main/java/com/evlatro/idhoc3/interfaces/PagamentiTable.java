/*
 * Declares the pagamenti table, its description and nine column names. COLUMNS lists all nine,
 * moving PAOBIBAN up to third place and keeping the rest in declaration order; PADESCRI matches
 * DocLocaliTable.PADESCRI.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface PagamentiTable extends BaseColumns {

    String TABLE_NAME = "pagamenti";
    String DESCRI = "Pagamenti";

    String PACODICE = "pacodice";
    String PADESCRI = "padescri";
    String PASCONTO = "pasconto";
    String ITPROFILO = "itprofilo";
    String PAVALINC = "pavalinc";
    String PASPEINC = "paspeinc";
    String PAVALIN2 = "pavalin2";
    String PASPEIN2 = "paspein2";
    String PAOBIBAN = "paobiban";


    String[] COLUMNS = {PACODICE, PADESCRI, PAOBIBAN, PASCONTO, ITPROFILO, PAVALINC, PASPEINC, PAVALIN2, PASPEIN2};
}
