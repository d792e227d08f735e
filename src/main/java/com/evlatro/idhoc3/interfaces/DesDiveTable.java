/*
 * Names the columns of the des_dive table and lists every declared one, ITPROFILO included, in
 * COLUMNS in declaration order, with _ID and _COUNT inherited from BaseColumns.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface DesDiveTable extends BaseColumns {
	
	String DESCRI = "Anagrafica sedi diverse";
	String TABLE_NAME = "des_dive";
	
	// Field names
	String DDTIPCON = "ddtipcon";
	String DDCODICE = "ddcodice";
	String DDCODDES = "ddcoddes";
	String DDTIPRIF = "ddtiprif";
	String DDNOMDES = "ddnomdes";
	String DDINDIRI = "ddindiri";
	String DD___CAP = "dd___cap";
	String DDLOCALI = "ddlocali";
	String DDPROVIN = "ddprovin";
	String DDCODNAZ = "ddcodnaz";
	String DDPERSON = "ddperson";
	String DDTELEFO = "ddtelefo";
	String DD_EMAIL = "dd_email";
	String DD__NOTE = "dd__note";

    /**
     * ITPROFILO sits mid-list, so in COLUMNS it takes index 14, between DD__NOTE and DDFLDEFA.
     */
    String ITPROFILO			= "itprofilo";

	String DDFLDEFA = "ddfldefa";
	String DDTELFAX = "ddtelfax";
	/**
	 * LATITUDE, LONGITUDE, ELABCOORD, NOTIPNOM, NOFLGSED and NOCODCON hold the same strings as the
	 * CliForTable constants of the same names.
	 */
	String LATITUDE = "latitude";
	String LONGITUDE = "longitude";
	String ELABCOORD = "elabcoord";
	String NOTIPNOM = "notipnom";
	String NOFLGSED = "noflgsed";
	String NOCODCON = "nocodcon";

	String DN___PEC  = "dn___pec";
	
    String[] COLUMNS = new String [] { DDTIPCON, DDCODICE, DDCODDES, DDTIPRIF, DDNOMDES, DDINDIRI, DD___CAP,
    								   DDLOCALI, DDPROVIN, DDCODNAZ, DDPERSON, DDTELEFO, DD_EMAIL, DD__NOTE,
    								   ITPROFILO, DDFLDEFA, DDTELFAX, LATITUDE, LONGITUDE, ELABCOORD, NOTIPNOM, NOFLGSED, NOCODCON, DN___PEC };
    
}
