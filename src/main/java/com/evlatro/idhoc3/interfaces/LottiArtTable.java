/*
 * Declares the lottiart table, its description and thirteen column names, each with the LO prefix
 * except ITPROFILO. COLUMNS lists all thirteen, with ITPROFILO second to last.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface LottiArtTable extends BaseColumns {

    String TABLE_NAME = "lottiart";
    String DESCRI = "Anagrafica lotti";

    String ITPROFILO = "itprofilo";
    String LOCODICE = "locodice";
    String LOCODART = "locodart";
    String LOTIPCON = "lotipcon";
    String LOCODCON = "locodcon";
    String LODESCON = "lodescon";
    String LOLOTFOR = "lolotfor";
    String LODATCRE = "lodatcre";
    String LODATSCA = "lodatsca";
    String LO__NOTE = "lo__note";
    String LOFLSTAT = "loflstat";
    String LO_SALDO = "lo_saldo";
    String LOTTOART = "lottoart";


    String[] COLUMNS = {LOCODICE, LOCODART, LOTIPCON, LOCODCON, LODESCON, LOLOTFOR, LODATCRE, LODATSCA, LO__NOTE, LOFLSTAT, LO_SALDO, ITPROFILO, LOTTOART};
}
