/*
 * Declares the statistiche table, its description and twenty-two column names, all listed in
 * COLUMNS.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface StatisticheTable extends BaseColumns {

    String TABLE_NAME = "statistiche";
    String DESCRI = "Anagrafica Statistiche";

    String ITPROFILO = "itprofilo";
    String STSERIAL = "stserial";
    String SDCODICE = "sdcodice";
    /**
     * Five numbered pairs, from CAMPO1A/CAMPO1B to CAMPO5A/CAMPO5B. COLUMNS lists them one after
     * another in pair order.
     */
    String CAMPO1A = "campo1a";
    String CAMPO1B = "campo1b";
    String CAMPO2A = "campo2a";
    String CAMPO2B = "campo2b";
    String CAMPO3A = "campo3a";
    String CAMPO3B = "campo3b";
    String CAMPO4A = "campo4a";
    String CAMPO4B = "campo4b";
    String CAMPO5A = "campo5a";
    String CAMPO5B = "campo5b";
    String MVCODICE = "mvcodice";
    String MVTIPCON = "mvtipcon";
    String MVCODCON = "mvcodcon";
    /**
     * Same string as DocLocaliTable.ANDESCRI.
     */
    String ANDESCRI = "andescri";
    String CADESART = "cadesart";
    String MVUNIMIS = "mvunimis";
    String DATA_AGG = "data_agg";
    String MVSEDDES = "mvseddes";
    String STDIMGEN = "stdimgen";

    /**
     * ITPROFILO and DATA_AGG come first, then STSERIAL through MVUNIMIS, then the ten CAMPO
     * columns, with MVSEDDES and STDIMGEN last.
     */
    String[] COLUMNS = {ITPROFILO, DATA_AGG, STSERIAL, SDCODICE, MVTIPCON, MVCODCON, ANDESCRI, MVCODICE, CADESART, MVUNIMIS, CAMPO1A, CAMPO1B, CAMPO2A, CAMPO2B, CAMPO3A, CAMPO3B, CAMPO4A, CAMPO4B, CAMPO5A, CAMPO5B, MVSEDDES, STDIMGEN};

}
