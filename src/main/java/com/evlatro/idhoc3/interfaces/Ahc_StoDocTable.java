/*
 * Holds the table name, the column names and the column order of the statistics header table, plus
 * the enum that decodes how a statistic's value is formatted. Code that builds queries or reads
 * cursors can use these constants and the COLUMNS array instead of literal strings. As interface
 * members they are implicitly public static final, and BaseColumns adds the standard _id and
 * _count names.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface Ahc_StoDocTable extends BaseColumns  {

     //attributes
     static final String TABLE_NAME = "ahc_stodoc";
     // other attributes
     static enum StatisticValueFormatType {
            /**
             * Each format pairs a text name with the integer code stored in the database;
             * fromDBValue decodes that integer.
             */
            STATISTIC_VALUE_FORMAT_NUMERIC("numeric",0),
            STATISTIC_VALUE_FORMAT_CURRENCY("currency",1),
            STATISTIC_VALUE_FORMAT_PERCENTAGE("percentage",2),
            STATISTIC_VALUE_FORMAT_DATE("date",3),
            STATISTIC_VALUE_FORMAT_TEXT("text",4);

            private String value;
            private int code;

             public String getValue() {
                 return value;
             }

             public int getCode() {
                 return code;
             }

             StatisticValueFormatType(String value, int code){
                 this.value =value;
                 this.code=code;
             }

             /**
              * Codes 1 to 4 map to their format; 0 and any other value fall back to NUMERIC, e.g.
              * 7 gives STATISTIC_VALUE_FORMAT_NUMERIC.
              */
             public static StatisticValueFormatType fromDBValue(int code){
                 switch (code){
                     case 1: return STATISTIC_VALUE_FORMAT_CURRENCY;
                     case 2: return STATISTIC_VALUE_FORMAT_PERCENTAGE;
                     case 3: return STATISTIC_VALUE_FORMAT_DATE;
                     case 4: return STATISTIC_VALUE_FORMAT_TEXT;
                     default: return STATISTIC_VALUE_FORMAT_NUMERIC;
                 }
             }

     }

   /**
    * Human-readable table description, not a column name.
    */
   static final String DESCRI = "Testata Statistiche";

    //columns
    static final String ITPROFILO = "itprofilo";
    static final String SDCODICE = "sdcodice";
    static final String SD__TIPO = "sd__tipo";
    static final String SDFLGPRE = "sdflgpre";
    static final String SDDESCRI = "sddescri";
    /**
     * Label columns come in A/B pairs numbered 1 to 5, alongside the single SDLABELDM.
     */
    static final String SDLABELDM = "sdlabeldm";
    static final String SDLABEL1A = "sdlabel1a";
    static final String SDLABEL1B = "sdlabel1b";
    static final String SDLABEL2A = "sdlabel2a";
    static final String SDLABEL2B = "sdlabel2b";
    static final String SDLABEL3A = "sdlabel3a";
    static final String SDLABEL3B = "sdlabel3b";
    static final String SDLABEL4A = "sdlabel4a";
    static final String SDLABEL4B = "sdlabel4b";
    static final String SDLABEL5A = "sdlabel5a";
    static final String SDLABEL5B = "sdlabel5b";
    static final String SD_CICLO = "sd_ciclo";
    static final String SDFLGTOT = "sdflgtot";
    static final String SDGESCAR = "sdgescar";
    static final String SDFILSED = "sdfilsed";
    static final String SDCARAUT = "sdcaraut";
    /**
     * Type columns pair the same way, numbered 0 to 5.
     */
    static final String SDTIPO0A = "sdtipo0a";
    static final String SDTIPO0B = "sdtipo0b";
    static final String SDTIPO1A = "sdtipo1a";
    static final String SDTIPO1B = "sdtipo1b";
    static final String SDTIPO2A = "sdtipo2a";
    static final String SDTIPO2B = "sdtipo2b";
    static final String SDTIPO3A = "sdtipo3a";
    static final String SDTIPO3B = "sdtipo3b";
    static final String SDTIPO4A = "sdtipo4a";
    static final String SDTIPO4B = "sdtipo4b";
    static final String SDTIPO5A = "sdtipo5a";
    static final String SDTIPO5B = "sdtipo5b";

    /**
     * The array's order fixes each column's cursor index, as the trailing comments mark (ITPROFILO
     * at 0, SDLABELDM at 5, SDTIPO5B last at 32); inserting a column shifts every later index, so
     * positional reads must move with it.
     */
    static final String[] COLUMNS = {

        ITPROFILO, //0
        SDCODICE,
        SD__TIPO,
        SDFLGPRE,
        SDDESCRI,
        SDLABELDM, //5
        SDLABEL1A,
        SDLABEL1B,
        SDLABEL2A,
        SDLABEL2B,
        SDLABEL3A, //10
        SDLABEL3B,
        SDLABEL4A,
        SDLABEL4B,
        SDLABEL5A,
        SDLABEL5B, //15
        SD_CICLO,
        SDFLGTOT,
        SDGESCAR,
        SDFILSED,
        SDCARAUT, //20
        SDTIPO0A,
        SDTIPO0B,
        SDTIPO1A,
        SDTIPO1B,
        SDTIPO2A, //25
        SDTIPO2B,
        SDTIPO3A,
        SDTIPO3B,
        SDTIPO4A,
        SDTIPO4B, //30
        SDTIPO5A,
        SDTIPO5B

    };
}
