/*
 * Declares the cart-contents table name, a description and its column names, and COLUMNS sets the
 * order in which those columns are projected and read by index. Every member is implicitly public
 * static final, as interface fields are in Java, and BaseColumns adds the standard _id and _count
 * names.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface ArtCarrTable extends BaseColumns  {

     //attributes
     static final String TABLE_NAME = "art_carr";
   static final String DESCRI = "Contenuto Carrello";

    //columns
    static final String ITPROFILO = "itprofilo";
    static final String ACCODICE = "accodice";
    static final String ACDESART = "acdesart";
    static final String ACTIPCON = "actipcon";
    static final String ACCODCON = "accodcon";
    static final String ACDESCRI = "acdescri";
    static final String ACCODCAU = "accodcau";
    static final String ACDESCAU = "acdescau";
    static final String ACPREZZO = "acprezzo";
    static final String ACSCONT1 = "acscont1";
    static final String ACSCONT2 = "acscont2";
    static final String ACSCONT3 = "acscont3";
    static final String ACSCONT4 = "acscont4";
    static final String ACQTAMOV = "acqtamov";
    static final String AC_LOTTO = "ac_lotto";
    static final String ACFLOMAG = "acflomag";
    static final String ACUNMIS1 = "acunmis1";
    static final String ACACTIVE = "acactive";
    static final String ACFLULPR = "acflulpr";
    static final String ACQTAGIFT = "acqtagift";
    static final String AC_PRICE_LIST_ID = "ac_price_list_id";
    static final String AC_DISCOUNTS_LIST_ID = "ac_discounts_list_id";
    /**
     * ACACTGEN is declared but not listed in COLUMNS, so it is absent from any projection built
     * from that array.
     */
    static final String ACACTGEN = "acactgen";

    /**
     * Order here fixes each column's cursor index: ITPROFILO is 0, ACPREZZO 8 and
     * AC_DISCOUNTS_LIST_ID last at 21.
     */
    static final String[] COLUMNS = {

            ITPROFILO,
            ACCODICE,
            ACDESART,
            ACTIPCON,
            ACCODCON,
            ACDESCRI,
            ACCODCAU,
            ACDESCAU,
            ACPREZZO,
            ACSCONT1,
            ACSCONT2,
            ACSCONT3,
            ACSCONT4,
            ACQTAMOV,
            AC_LOTTO,
            ACFLOMAG,
            ACUNMIS1,
            ACACTIVE,
            ACFLULPR,
            ACQTAGIFT,
            AC_PRICE_LIST_ID,
            AC_DISCOUNTS_LIST_ID

    };
}
