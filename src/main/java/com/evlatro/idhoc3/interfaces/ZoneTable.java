/*
 * Declares the zone table, its description and three column names. COLUMNS lists only ZOCODZON and
 * ZODESZON, not ITPROFILO.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface ZoneTable extends BaseColumns {

    String TABLE_NAME = "zone";
    String DESCRI = "Tabella delle zone";

    String ITPROFILO = "itprofilo";
    String ZOCODZON = "zocodzon";
    String ZODESZON = "zodeszon";

    String[] COLUMNS = {ZOCODZON, ZODESZON};
}
