/*
 * Declares the partite table, its description and twenty column names, all listed in COLUMNS.
 * Fifteen values repeat strings from IncassiTable, while PTDATAGG, SCADUTO, PTCODAGE and AGDESAGE
 * appear in no other of these interfaces.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface PartiteTable extends BaseColumns {

    String TABLE_NAME = "partite";
    String DESCRI = "Elenco scadenze";

    String ITPROFILO = "itprofilo";
    String PTCODCON = "ptcodcon";
    String PTNUMPAR = "ptnumpar";
    String PTDATSCA = "ptdatsca";
    String PTMODPAG = "ptmodpag";
    String PTDESPAG = "ptdespag";
    String PTALFDOC = "ptalfdoc";
    String PTNUMDOC = "ptnumdoc";
    String PTDATDOC = "ptdatdoc";
    String PTIMPDOC = "ptimpdoc";
    String PT_STATO = "pt_stato";
    String PTCODVAL = "ptcodval";
    String PTTIPCON = "pttipcon";
    String PTDATAGG = "ptdatagg";
    String SCADUTO = "scaduto";
    String CCFLINSO = "ccflinso";
    String PTDESCRI = "ptdescri";
    String PTCODAGE = "ptcodage";
    String AGDESAGE = "agdesage";
    String MVSERIAL = "mvserial";

    /**
     * ITPROFILO leads this array, unlike IncassiTable, where it sits tenth. Positional code can't
     * assume one layout for both tables.
     */
    String[] COLUMNS = {ITPROFILO, PTCODCON, PTTIPCON, PTDATSCA, PTNUMPAR, PTDATDOC, PTNUMDOC, PTALFDOC, PTMODPAG, PTDESPAG, PTIMPDOC, PTDATAGG, SCADUTO, CCFLINSO, MVSERIAL, PT_STATO, PTDESCRI, PTCODVAL, PTCODAGE, AGDESAGE};

}
