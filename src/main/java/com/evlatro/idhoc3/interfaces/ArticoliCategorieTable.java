package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

/**
 * DOCUMENTATION:
 * this interface provide the structure to create a Table that contains all the categories assigned to an article
 */
public interface ArticoliCategorieTable extends BaseColumns {





    //table name
    static final String TABLE_NAME = "associazioni_catalogo";
    //table description
    static final String DESCRI = "Associazioni Catalogo";

    //COLUMNS
    static final String ACCODART = "accodart";
    /**
     * The table has one row for each article and category pair, so an article with several
     * categories has several rows.
     */
    static final String ACCATEGO = "accatego";
    static final String ITPROFILO = "itprofilo";





    //list of columns
    static final String[] COLUMNS={
        ACCODART, //0
            ACCATEGO,
            ITPROFILO
    };

}
