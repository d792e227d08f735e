/*
 * Names the answer-model table, its description and its columns, with COLUMNS giving the order
 * used for projections.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface AnswerModelsTable extends BaseColumns  {

     //attributes
     static final String TABLE_NAME = "modelli_risposta";
   static final String DESCRI = "Tabella dei modelli di risposta";

    //columns
    static final String MRCODRIS = "mrcodris";
    static final String MRDESCRI = "mrdescri";
    static final String MRVALRIS = "mrvalris";
    /**
     * ITPROFILO is declared but not listed in COLUMNS, so a query built from that array does not
     * return it.
     */
    static final String ITPROFILO = "itprofilo";
    static final String CPROWORD = "mrdescri";
    static final String CPROWNUM = "mrdescri";

    static final String[] COLUMNS = {

        MRCODRIS,
        MRDESCRI,
        MRVALRIS,
        CPROWORD,
        CPROWNUM

    };
}
