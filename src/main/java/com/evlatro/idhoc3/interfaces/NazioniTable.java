/*
 * Declares the nazioni table, its description and five column names. COLUMNS lists all five in
 * declaration order, except that ITPROFILO moves from first to last.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface NazioniTable extends BaseColumns {

    String TABLE_NAME = "nazioni";
    String DESCRI = "Anagrafica Nazioni";

    String ITPROFILO = "itprofilo";
    String NACODNAZ = "nacodnaz";
    String NADESNAZ = "nadesnaz";
    String NACODISO = "nacodiso";
    String NACODVAL = "nacodval";

    String[] COLUMNS = {NACODNAZ, NADESNAZ, NACODISO, NACODVAL, ITPROFILO};
}
