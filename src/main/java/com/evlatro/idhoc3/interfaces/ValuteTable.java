/*
 * Declares the valute table, its description and eight column names. COLUMNS lists all eight in
 * declaration order, except that ITPROFILO moves from first to last.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;


public interface ValuteTable extends BaseColumns {

    String TABLE_NAME = "valute";
    String DESCRI = "Elenco valute";

    String ITPROFILO = "itprofilo";
    String VACODVAL = "vacodval";
    String VADESVAL = "vadesval";
    String VASIMVAL = "vasimval";
    String VADECUNI = "vadecuni";
    String VADECTOT = "vadectot";
    String VACODISO = "vacodiso";
    String VALINVAL = "valinval";

    String[] COLUMNS = {VACODVAL, VADESVAL, VASIMVAL, VADECUNI, VADECTOT, VACODISO, VALINVAL, ITPROFILO};
}
