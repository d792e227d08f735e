/*
 * Declares the item master table name, its description and its column names, with COLUMNS fixing
 * the column order and therefore each column's index when rows are read by position. ARCODMAR,
 * ARCODFAM, ARGRUMER and ARCATOMO carry the same strings as the values in ItemFilter. MADESCRI,
 * FADESCRI, GMDESCRI and OMDESCRI match the companion columns that ItemFilter.getDBInfoFromFilter
 * pairs with each code, so renaming one side requires renaming the other. BaseColumns adds the
 * standard _id and _count names.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface ArticoliTable extends BaseColumns {

    //table name

    static final String TABLE_NAME = "art_icol";
    static final String DESCRI = "Anagrafica Articoli";
    /**
     * KEY_LIST is grouped with the table metadata but is listed in COLUMNS at index 28, so it is
     * read like any other column.
     */
    static final String KEY_LIST = "key_list";


    //columns
    static final String ARCODART = "arcodart";
    static final String ARDESART = "ardesart";
    static final String ARDESSUP = "ardessup";
    static final String ARUNMIS1 = "arunmis1";
    static final String ARUNMIS2 = "arunmis2";
    static final String ARCODFAM = "arcodfam";
    static final String ARGRUMER = "argrumer";
    static final String ARCATOMO = "arcatomo";
    /**
     * ARCATOPE is declared here but sits near the end of COLUMNS at index 75, so declaration order
     * is no guide to its index.
     */
    static final String ARCATOPE = "arcatope";

    static final String FADESCRI = "fadescri";
    static final String GMDESCRI = "gmdescri";
    static final String OMDESCRI = "omdescri";
    static final String AROPERAT = "aroperat";
    static final String ARMOLTIP = "armoltip";
    static final String ARTIPART = "artipart";
    static final String ARCODMAR = "arcodmar";
    static final String MADESCRI = "madescri";

    /**
     * These take indexes 16 to 19 in COLUMNS, followed by ITPROFILO at 20 and CATIPCON and
     * CACODCON at 21 and 22.
     */
    static final String CACODVAR = "cacodvar";
    static final String CADESVAR = "cadesvar";
    static final String CACODICE = "cacodice";
    static final String CADESART = "cadesart";
    /**
     * ITPROFILO also appears in the other table interfaces here and sits at index 20 in this
     * array.
     */
    static final String ITPROFILO = "itprofilo";

    static final String CATIPCON = "catipcon";
    static final String CACODCON = "cacodcon";
    static final String ARCODIVA = "arcodiva";
    static final String ARDESIVA = "ardesiva";
    static final String SALDO = "saldo";
    static final String DATASALDO = "datasaldo";
    static final String AR__NOTE = "ar__note";
    static final String AHIMGART = "ahimgart";
    static final String AHPDFART = "ahpdfart";
    static final String ARPERIVA = "arperiva";
    static final String ARFLLOTT = "arfllott";
    //Custom fields
    static final String CUSTOML0 = "customl0";
    static final String CUSTOML1 = "customl1";
    static final String CUSTOML2 = "customl2";
    static final String CUSTOML3 = "customl3";
    static final String CUSTOML4 = "customl4";
    static final String CUSTOML5 = "customl5";
    static final String CUSTOML6 = "customl6";
    static final String CUSTOML7 = "customl7";
    static final String CUSTOML8 = "customl8";
    static final String CUSTOML9 = "customl9";
    static final String CUSTOMF0 = "customf0";
    static final String CUSTOMF1 = "customf1";
    static final String CUSTOMF2 = "customf2";
    static final String CUSTOMF3 = "customf3";
    static final String CUSTOMF4 = "customf4";
    static final String CUSTOMF5 = "customf5";
    static final String CUSTOMF6 = "customf6";
    static final String CUSTOMF7 = "customf7";
    static final String CUSTOMF8 = "customf8";
    static final String CUSTOMF9 = "customf9";
    /**
     * Columns from ARUMDIME on keep their declaration order in COLUMNS, starting at index 53, with
     * ARCATOPE placed at 75 between ARTIPOPE and ARDTINVA.
     */
    static final String ARUMDIME = "arumdime";
    static final String CAUNIMIS = "caunimis";
    static final String CAOPERAT = "caoperat";
    static final String CAMOLTIP = "camoltip";
    static final String ARPREZUM = "arprezum";
    static final String CAPREZUM = "caprezum";
    static final String ARPESNET = "arpesnet";
    static final String ARPESLOR = "arpeslor";
    static final String ARPESNE2 = "arpesne2";
    static final String ARPESLO2 = "arpeslo2";
    static final String CAPESNE3 = "capesne3";
    static final String CAPESLO3 = "capeslo3";
    static final String CAPEZCON = "capezcon";
    static final String ARPEZCO1 = "arpezco1";
    static final String ARPEZCO2 = "arpezco2";
    static final String SLQTAPER = "slqtaper";
    static final String SEMAFORO = "semaforo";
    static final String ARUNMISM = "arunmism";
    static final String ARMOLTIM = "armoltim";
    static final String ARFLGMUL = "arflgmul";
    static final String ARMINVEN = "arminven";
    static final String ARTIPOPE = "artipope";
    static final String ARDTINVA = "ardtinva";
    static final String ARDTOBSO = "ardtobso";
    static final String ARGRUPRO = "argrupro";
    static final String GPDESCRI = "gpdescri";
    static final String SLQTOPER = "slqtoper";
    /**
     * ARTARGET is the last entry, at index 81, so COLUMNS holds 82 names; a column appended after
     * it gets index 82 without shifting the others.
     */
    static final String ARTARGET = "artarget";


    //list of columns
    static final String[] COLUMNS = {
        ARCODART, //0
            ARDESART, //1
            ARDESSUP, //2
            ARUNMIS1, //3
            ARUNMIS2, //4
            ARCODFAM, //5
            ARGRUMER, //6
            ARCATOMO,//7
            FADESCRI,//8
            GMDESCRI, //9
            OMDESCRI, //10
            AROPERAT, //11
            ARMOLTIP, //12
            ARTIPART, //13
            ARCODMAR, //14
            MADESCRI, //15
            CACODVAR, //16
            CADESVAR,//17
            CACODICE, //18
            CADESART, //19
            ITPROFILO, //20
            CATIPCON, //21
            CACODCON, //22
            ARCODIVA,  //23
            ARDESIVA, //24
            SALDO,  //25
            DATASALDO,  //26
            AR__NOTE, //27
            KEY_LIST, //28
            AHIMGART, //29
            AHPDFART, //30
            ARPERIVA, //31
            ARFLLOTT, //32
            CUSTOML0, //33
            CUSTOML1, //34
            CUSTOML2, //35
            CUSTOML3, //36
            CUSTOML4, //37
            CUSTOML5, //38
            CUSTOML6, //39
            CUSTOML7, //40
            CUSTOML8,  //41
            CUSTOML9, //42
            CUSTOMF0, //43
            CUSTOMF1, //44
            CUSTOMF2, //45
            CUSTOMF3, //46
            CUSTOMF4, //47
            CUSTOMF5, //48
            CUSTOMF6, //49
            CUSTOMF7, //50
            CUSTOMF8,  //51
            CUSTOMF9,  //52
            ARUMDIME, //53
            CAUNIMIS, //54
            CAOPERAT, //55
            CAMOLTIP,  //56
            ARPREZUM, //57
            CAPREZUM, //58
            ARPESNET, //59
            ARPESLOR, //60
            ARPESNE2, //61
            ARPESLO2, //62
            CAPESNE3, //63
            CAPESLO3, //64
            CAPEZCON,  //65
            ARPEZCO1,  //66
            ARPEZCO2, //67
            SLQTAPER, //68
            SEMAFORO,//69
            ARUNMISM,//70
            ARMOLTIM,//71
            ARFLGMUL,//72
            ARMINVEN,//73
            ARTIPOPE,//74
            ARCATOPE,//75
            ARDTINVA,//76
            ARDTOBSO,//77
            ARGRUPRO,//78
            GPDESCRI,//79
            SLQTOPER,//80
            ARTARGET//81
    };

}
