/*
 * Declares the ahc_incassi table, its description and twenty-four column names. Many values, such
 * as ptnumpar, ptdatsca and ccflinso, are the same strings PartiteTable uses, so the two tables
 * share column names while their constants stay separate.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface IncassiTable extends BaseColumns {

    String TABLE_NAME = "ahc_incassi";
    String DESCRI = "Anagrafica incassi";

    String ITPROFILO = "itprofilo";
    String CPROWNUM = "cprownum";
    String PT_STATO = "pt_stato";
    String PTNUMPAR = "ptnumpar";
    String PTSERABB = "ptserabb";
    String PTCODVAL = "ptcodval";
    String PTIMPDOC = "ptimpdoc";
    String PTCODCON = "ptcodcon";
    String PTDATDOC = "ptdatdoc";
    String PTDATSCA = "ptdatsca";
    String PTMODPAG = "ptmodpag";
    String PTDESPAG = "ptdespag";
    String PTALFDOC = "ptalfdoc";
    String PTNUMDOC = "ptnumdoc";
    String PT_SEGNO = "pt_segno";
    String PTTIPCON = "pttipcon";
    String PTMODINC = "ptmodinc";
    String PTNUMDEV = "ptnumdev";
    String PTDESCRI = "ptdescri";
    String PT__NOTE = "pt__note";
    String PTDATINC = "ptdatinc";
    String PTTOTIMP = "pttotimp";
    String PTCODESE = "ptcodese";
    String CCFLINSO = "ccflinso";


    /**
     * Holds each of the 24 column constants once, in its own order, with ITPROFILO tenth rather
     * than first. Any code that reads values by position must follow this order.
     */
    String[] COLUMNS = {PTNUMPAR, PTDATSCA, PTTIPCON, PTCODCON, PTMODPAG, PT_SEGNO, PTTOTIMP, PTDATINC,
            PT__NOTE, ITPROFILO, CPROWNUM, PT_STATO, PTCODVAL, PTMODINC, PTNUMDEV, PTCODESE, PTSERABB, PTIMPDOC,
            PTALFDOC, PTDESPAG, CCFLINSO, PTDESCRI, PTNUMDOC, PTDATDOC};

}
