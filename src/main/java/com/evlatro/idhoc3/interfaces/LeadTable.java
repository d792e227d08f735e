/*
 * Declares the lead table, its description and thirty-three column names. COLUMNS lists all of
 * them except ITPROFILO.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface LeadTable extends BaseColumns {

    String TABLE_NAME = "lead";
    String DESCRI = "Tabella dei lead";

    String ITPROFILO = "itprofilo";
    String LESERIAL = "leserial";
    String LEDESCRI = "ledescri";
    String LEDESCR2 = "ledescr2";
    String LEINDIRI = "leindiri";
    String LEINDIR2 = "leindir2";
    String LE___CAP = "le___cap";
    String LELOCALI = "lelocali";
    String LEPROVIN = "leprovin";
    String LENAZION = "lenazion";
    String LETELEFO = "letelefo";
    String LENUMCEL = "lenumcel";
    String LEINDWEB = "leindweb";
    String LE_EMAIL = "le_email";
    String LE__NOTE = "le__note";
    String LERIFPER = "lerifper";
    /**
     * There are ten numbered columns, LEFIELD0 to LEFIELD9, named alike except for the digit.
     * COLUMNS keeps them in numeric order, between LECODZON and LECODCAT.
     */
    String LEFIELD0 = "lefield0";
    String LEFIELD1 = "lefield1";
    String LEFIELD2 = "lefield2";
    String LEFIELD3 = "lefield3";
    String LEFIELD4 = "lefield4";
    String LEFIELD5 = "lefield5";
    String LEFIELD6 = "lefield6";
    String LEFIELD7 = "lefield7";
    String LEFIELD8 = "lefield8";
    String LEFIELD9 = "lefield9";
    String LECODZON = "lecodzon";
    String LECODCAT = "lecodcat";
    String LEFLGPRO = "leflgpro";
    String LEFLGDEL = "leflgdel";
    String LECODFIS = "lecodfis";
    String LEPARIVA = "lepariva";
    /**
     * Apart from ITPROFILO, EDITED is the only column here without the LE prefix; its value is the
     * plain word "edited".
     */
    String EDITED = "edited";


    /**
     * Holds 32 entries: every column above except ITPROFILO. Any column list taken from this array
     * won't include itprofilo, so code that needs it must add it separately.
     */
    String[] COLUMNS = {LESERIAL, LEDESCRI, LEDESCR2, LEINDIRI, LEINDIR2, LE___CAP, LELOCALI, LEPROVIN, LENAZION,
            LETELEFO, LENUMCEL, LEINDWEB, LE_EMAIL, LE__NOTE, LERIFPER, LECODZON, LEFIELD0, LEFIELD1, LEFIELD2,
            LEFIELD3, LEFIELD4, LEFIELD5, LEFIELD6, LEFIELD7, LEFIELD8, LEFIELD9, LECODCAT, LEFLGPRO, LEFLGDEL,
            LECODFIS, LEPARIVA, EDITED};

}
