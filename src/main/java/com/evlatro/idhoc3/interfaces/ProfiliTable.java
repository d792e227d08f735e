/*
 * Declares the confprofili table, its description and ten column names, all listed in COLUMNS.
 * Unlike every other table in these interfaces, it has no itprofilo column.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface ProfiliTable extends BaseColumns {

    String TABLE_NAME = "confprofili";
    String DESCRI = "Anagrafica Profili";

    /**
     * Redeclares _ID with "_id", the same value as BaseColumns._ID, which this field hides.
     * Because of this, COLUMNS can name it first like any other column.
     */
    String _ID = "_id";
    String SERVERURL = "serverurl";
    String UTENTE = "utente";
    String PASSWORD = "password";
    String AZIENDA = "azienda";
    String ESERCIZIO = "esercizio";
    String PROFNAME = "profilename";
    String IMAGEPATH = "imagepath";
    String ATTACHPATH = "attachpath";
    String SETTED = "setted";


    String[] COLUMNS = {_ID, SERVERURL, UTENTE, PASSWORD, AZIENDA, ESERCIZIO, PROFNAME, IMAGEPATH, ATTACHPATH, SETTED};

}
