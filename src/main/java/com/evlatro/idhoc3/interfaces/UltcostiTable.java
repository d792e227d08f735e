/*
 * Declares the ultcost table, its description and eighteen column names, of which the Columns
 * array lists eleven.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface UltcostiTable extends BaseColumns {

    String TABLE_NAME = "ultcost";
    String DESCRI = "Tabella ultimi prezzi clienti";

    String ITPROFILO = "itprofilo";
    String MVTIPCON = "mvtipcon";
    String MVCODCON = "mvcodcon";
    String MVCODART = "mvcodart";
    String MVPREZZO = "mvprezzo";
    String MVSCONT1 = "mvscont1";
    String MVSCONT2 = "mvscont2";
    String MVSCONT3 = "mvscont3";
    String MVSCONT4 = "mvscont4";
    String UTDV = "utdv";
    String COUNT_DOC = "count_doc";
    String MVUNIMIS = "mvunimis";
    String MVFLVEAC = "mvflveac";
    String MVSERIAL = "mvserial";
    String MVNUMDOC = "mvnumdoc";
    String MVALFDOC = "mvalfdoc";
    String MVDATDOC = "mvdatdoc";
    String MVQTAMOV = "mvqtamov";


    /**
     * Named Columns rather than COLUMNS. It omits COUNT_DOC, MVFLVEAC, MVSERIAL, MVNUMDOC,
     * MVALFDOC, MVDATDOC and MVQTAMOV, so those must be named separately wherever they are needed.
     */
    String[] Columns = {MVTIPCON, MVCODCON, MVCODART, MVPREZZO, MVSCONT1, MVSCONT2, MVSCONT3, MVSCONT4, UTDV, ITPROFILO, MVUNIMIS};

}
