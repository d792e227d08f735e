/*
 * Defines, as compile-time string constants, the name of the doc_local table, a description of it
 * and one hundred column-name constants, so code that reads or writes the table can refer to them
 * through this interface. Nothing here is a method; every member is an implicitly public static
 * final field, and COLUMNS bundles all the column names into one array.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

/**
 * Extending BaseColumns brings in its _ID and _COUNT constants, since BaseColumns has no other
 * members. Neither is declared again here or listed in COLUMNS, so code that wants the _id column
 * next to these names has to add it itself.
 */
public interface DocLocaliTable extends BaseColumns {

    /**
     * This is the identifier to use in SQL statements. DESCRI below is free text with spaces, so
     * it can't stand in for TABLE_NAME.
     */
    String TABLE_NAME = "doc_local";
    String DESCRI = "Tabella documenti device";


    /**
     * Each value is its field name in lower case; for example, ADSCONT1 holds "adscont1". A value
     * can therefore be predicted from the constant's name.
     */
    String ITPROFILO = "itprofilo";
    String ADCODICE = "adcodice";
    String ADCODCON = "adcodcon";
    /**
     * Same string as StatisticheTable.ANDESCRI. Renaming it in one interface doesn't carry over to
     * the other.
     */
    String ANDESCRI = "andescri";
    String ADTIPCON = "adtipcon";
    String ADSCONT1 = "adscont1";
    String ADSCONT2 = "adscont2";
    String ADSCONT3 = "adscont3";
    String ADSCONT4 = "adscont4";
    String ADPREZZO = "adprezzo";
    String ADCODCAU = "adcodcau";
    String ADUNMIS1 = "adunmis1";
    String ADCODEST = "adcodest";
    String ADPERIVA = "adperiva";
    String ADALIINC = "adaliinc";
    String ADMODINC = "admodinc";
    String ADQTAMOV = "adqtamov";
    String ADIVAESE = "adivaese";
    String ADLAVESE = "adlavese";
    String ADRISMOT = "adrismot";
    String ADCODVAL = "adcodval";
    String ADFLGSED = "adflgsed";
    String ADSCOCL1 = "adscocl1";
    String ADSCOCL2 = "adscocl2";
    String ADSCOPAG = "adscopag";
    String ADSCOLIS = "adscolis";
    String ADTCOLIS = "adtcolis";
    String ADFLOMAG = "adflomag";
    String ADTIPART = "adtipart";


    String ADTIPATT = "adtipatt";
    String ADCODATT = "adcodatt";
    /**
     * mvalfdoc, mvnumdoc and mvdatdoc are also column names in UltcostiTable, declared there as
     * separate constants.
     */
    String MVALFDOC = "mvalfdoc";
    String MVNUMDOC = "mvnumdoc";
    String MVDATDOC = "mvdatdoc";
    String ADDATINS = "addatins";
    String ADACCONT = "adaccont";
    String ADDATEVA = "addateva";
    String ADFLSINC = "adflsinc";
    String ADCODLOT = "adcodlot";
    /**
     * Same string as IncassiTable.CPROWNUM.
     */
    String CPROWNUM = "cprownum";
    String ADNOTE_1 = "adnote_1";
    String ADFLGEVD = "adflgevd";
    String ADNOTE_2 = "adnote_2";
    String ADSCONT5 = "adscont5";
    String TOTRIGA = "totriga";
    /**
     * Same string as PagamentiTable.PADESCRI.
     */
    String PADESCRI = "padescri";
    String ADCATDOC = "adcatdoc";
    String NETRIGA = "netriga";
    String ADPECFAT = "adpecfat";
    String ADTOTORE = "adtotore";
    String ADCODCOM = "adcodcom";
    String ADTCODCO = "adtcodco";
    String ADNUMEST = "adnumest";
    String ADALFEST = "adalfest";
    String ADDATEST = "addatest";
    String ADCODPOR = "adcodpor";
    String ADFLVEAC = "adflveac";
    String ADTTIPAT = "adttipat";
    String ADCODIVA = "adcodiva";
    String ADCODUTE = "adcodute";
    String ADCODDES = "adcoddes";
    String ADIMPIVA = "adimpiva";
    String ADCONTRA = "adcontra";
    String ADTCODAT = "adtcodat";
    /**
     * These two constants are the last two entries of COLUMNS.
     */
    String AD_PRICE_LIST_ID = "ad_price_list_id";
    String AD_DISCOUNTS_LIST_ID = "ad_discounts_list_id";
    String ADALITRA = "adalitra";
    String ADCODART = "adcodart";
    String ADCODBAN = "adcodban";
    String ADCODESE = "adcodese";
    String ADCODLIS = "adcodlis";
    String ADCODPAG = "adcodpag";
    String ADCODVAR = "adcodvar";
    String ADDESART = "addesart";
    String ADDESBAN = "addesban";
    String ADDOCDEV = "addocdev";
    String ADINTFIN = "adintfin";
    String ADINTINI = "adintini";
    String ADINTRIS = "adintris";
    String ADIVAINC = "adivainc";
    String ADMOTINT = "admotint";
    String ADNOMDEV = "adnomdev";
    String ADNUMCOL = "adnumcol";
    String ADPAUFIN = "adpaufin";
    String ADPAUINI = "adpauini";
    String ADPERESE = "adperese";
    String ADROWDGE = "adrowdge";
    String ADSEDNOM = "adsednom";
    String ADSERDGE = "adserdge";
    /**
     * DocSignTable declares the same "adserial" string under the name S_SERIAL.
     */
    String ADSERIAL = "adserial";
    String ADSERNOM = "adsernom";
    String ADSERRID = "adserrid";
    String ADSPEINC = "adspeinc";
    String ADSPETRA = "adspetra";
    String ADTIPINT = "adtipint";
    String ADTIPOMA = "adtipoma";
    String ADTNUCOL = "adtnucol";
    String AD_STATO = "ad_stato";
    String DDNOMDES = "ddnomdes";
    String NOSERIAL = "noserial";

    /**
     * Lists all 100 column constants declared above, each exactly once, but in an order of its
     * own, starting with ADCODICE and then ITPROFILO. Code that maps array positions to values
     * must follow this order, not the field order. A new column has to be added both as a constant
     * and here, because nothing derives one from the other.
     */
    String[] COLUMNS = {ADCODICE, ITPROFILO, ADTIPCON, ADCODCON, ANDESCRI, ADSCOCL1, ADSCOCL2, ADSCOPAG,
            ADUNMIS1, ADQTAMOV, ADPREZZO, ADSCONT1, ADSCONT2, ADSCONT3, ADSCONT4, ADFLOMAG, ADDOCDEV,
            ADDATINS, MVNUMDOC, ADDATEVA, ADFLSINC, ADNOTE_1, ADCODLIS, ADCODDES, DDNOMDES, ADDESART,
            ADNOTE_2, TOTRIGA, ADCODPAG, PADESCRI, ADSCOLIS, ADTCOLIS, AD_STATO, MVALFDOC, MVDATDOC,
            ADCODESE, ADCODCAU, ADSPETRA, ADALITRA, ADIMPIVA, ADCONTRA, ADCODIVA, ADPERIVA, CPROWNUM,
            ADCODART, ADFLVEAC, ADCATDOC, ADSERDGE, ADROWDGE, NETRIGA, ADCODVAR, ADSERIAL, ADACCONT,
            ADCODLOT, ADNOMDEV, ADSEDNOM, ADNUMCOL, ADTNUCOL, ADSCONT5, ADMODINC, ADIVAINC, ADALIINC,
            ADSPEINC, ADCODVAL, ADCODUTE, ADSERRID, ADCODBAN, ADDESBAN, ADFLGSED, ADTIPINT, ADSERNOM,
            NOSERIAL, ADPECFAT, ADCODEST, ADFLGEVD, ADIVAESE, ADPERESE, ADCODCOM, ADTIPATT, ADCODATT,
            ADMOTINT, ADRISMOT, ADLAVESE, ADINTRIS, ADINTINI, ADINTFIN, ADPAUINI, ADPAUFIN, ADTOTORE,
            ADTCODCO, ADTTIPAT, ADTCODAT, ADNUMEST, ADALFEST, ADDATEST, ADCODPOR, ADTIPART, ADTIPOMA,
            AD_PRICE_LIST_ID, AD_DISCOUNTS_LIST_ID};

}
