/*
 * Declares the listini table, its description and twenty-six column names drawn from several
 * prefixes (LS, LI and DL, plus KEY_LIST and KEY_VALUE), all of which COLUMNS lists.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface ListiniTable extends BaseColumns {

    String TABLE_NAME = "listini";
    String DESCRI = "Anagrafica Listini";

    String ITPROFILO = "itprofilo";
    String LSCODLIS = "lscodlis";
    String LSPRIORI = "lspriori";
    String LSDESLIS = "lsdeslis";
    String LICODART = "licodart";
    String DLUNIMIS = "dlunimis";
    String DLSCAINI = "dlscaini";
    String DLSCAFIN = "dlscafin";
    String DLPREZZO = "dlprezzo";
    String DLSCONT1 = "dlscont1";
    String DLSCONT2 = "dlscont2";
    String DLSCONT3 = "dlscont3";
    String DLSCONT4 = "dlscont4";
    String DLPRIORI = "dlpriori";
    String LSTIPLIS = "lstiplis";
    String LSFLGPRO = "lsflgpro";
    String KEY_LIST = "key_list";
    String KEY_VALUE = "key_value";
    String DL__GUID = "dl__guid";

    String DLDATINI = "dldatini";
    String DLDATFIN = "dldatfin";
    String DLFLCICLO = "dlflciclo";
    String DLPREMIN = "dlpremin";
    String LSVALLIS = "lsvallis";
    String LSNOVALU = "lsnovalu";
    String LSIVALIS = "lsivalis";



    /**
     * Starts with DL__GUID and mixes the prefixes. All 26 constants appear exactly once, so
     * positions in this array do not follow the declaration order above.
     */
    String[] COLUMNS = {DL__GUID, LSDESLIS, DLUNIMIS, DLSCAINI, DLSCAFIN, DLPREZZO, DLSCONT1, DLSCONT2, DLSCONT3, DLSCONT4, DLPRIORI, LSTIPLIS, LSFLGPRO, KEY_LIST, ITPROFILO, KEY_VALUE, LSPRIORI, DLDATINI, DLDATFIN, LSCODLIS, DLFLCICLO, LICODART, LSVALLIS, LSNOVALU, LSIVALIS, DLPREMIN};

}
