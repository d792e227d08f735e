/*
 * Names the columns of the attivita table as string constants, each value being the lower-case
 * form of its constant's name, and gathers them in COLUMNS for code that needs the whole column
 * set at once. Through BaseColumns the interface also inherits the _ID and _COUNT constants, which
 * COLUMNS does not include.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface AttivitaTable extends BaseColumns {
	
		/**
		 * DESCRI and TABLE_NAME hold a readable description and the table name, not column names,
		 * so neither belongs in COLUMNS.
		 */
		String DESCRI = "Tabella delle attività";
		String TABLE_NAME = "attivita";

		 // Field names
		String ATSERIAL  = "atserial";
		String ATDATINI  = "atdatini";
		String ATORAINI  = "atoraini";
		String ATDATFIN  = "atdatfin";
		String ATORAFIN  = "atorafin";
		String ATNOTE    = "atnote";
		String ATSTATO   = "atstato";
		String ATOGGETT  = "atoggett";
		String ATTIPCON  = "attipcon";
		String ATCODCON  = "atcodcon";
		String ATDESCON  = "atdescon";
		String ATTIPINT  = "attipint";
		String ATCODSED  = "atcodsed";
		String ATNOMDES  = "atnomdes";
		String ATINDIRI  = "atindiri";
		String ATLOCALI  = "atlocali";
		String AT___CAP  = "at___cap";
		String ATPROVIN  = "atprovin";
		String ATCODNOM  = "atcodnom";
		String ATSEDNOM  = "atsednom";
		String ATSERNOM  = "atsernom";
		
		/**
		 * The ten ATFIELDn and ten ATFLAG_n columns are numbered 0 to 9 and enter COLUMNS in that
		 * order, right after ATSERNOM.
		 */
		String ATFIELD0  = "atfield0";
		String ATFIELD1  = "atfield1";
		String ATFIELD2  = "atfield2";
		String ATFIELD3  = "atfield3";
		String ATFIELD4  = "atfield4";
		String ATFIELD5  = "atfield5";
		String ATFIELD6  = "atfield6";
		String ATFIELD7  = "atfield7";
		String ATFIELD8  = "atfield8";
		String ATFIELD9  = "atfield9";
		String ATFLAG_0  = "atflag_0";
		String ATFLAG_1  = "atflag_1";
		String ATFLAG_2  = "atflag_2";
		String ATFLAG_3  = "atflag_3";
		String ATFLAG_4  = "atflag_4";
		String ATFLAG_5  = "atflag_5";
		String ATFLAG_6  = "atflag_6";
		String ATFLAG_7  = "atflag_7";
		String ATFLAG_8  = "atflag_8";
		String ATFLAG_9  = "atflag_9";
		
		String CALENDARID  = "calendarid";
		String ATPRGDEV = "atprgdev";
		String ATPRGRIV = "atprgriv";
		String ATGIORIV = "atgioriv";
		String ATDATRIV = "atdatriv";
		String ATCODCAT = "atcodcat";
		String ATDELETE = "atdelete";
		String EDITED = "edited";
		/**
		 * ATTIPATT holds the same string as CommesseAttivitaTable.ATTIPATT, so an SQL statement
		 * naming both tables must qualify this column with its table.
		 */
		String ATTIPATT = "attipatt";
		String ATNAZION = "atnazion";
		
		
		String ATINDIR2 = "atindir2";

		String ATALLDAY = "atallday";
		String ATUTEIDH = "atuteidh";
		String ATUTEINH = "atuteinh";
		String ATUPDCAL = "atupdcal";
		String ATUPDWEB = "atupdweb";
		
		String ATCODTIP = "atcodtip";
		String ATCOLEAD = "atcolead";
		
	    /**
	     * ITPROFILO is declared but left out of COLUMNS, so code that builds its column list from
	     * COLUMNS neither reads nor writes it.
	     */
	    String ITPROFILO		= "itprofilo";	
		
		
		  /**
		   * COLUMNS follows the declaration order from ATSERIAL to ATCOLEAD, so ATSERIAL is at
		   * index 0 and ATCOLEAD at index 58; inserting a name mid-list shifts every later index.
		   */
		  String[] COLUMNS = new String [] { ATSERIAL, ATDATINI, ATORAINI, ATDATFIN, ATORAFIN, ATNOTE, ATSTATO, ATOGGETT ,
				  							  ATTIPCON, ATCODCON, ATDESCON, ATTIPINT, ATCODSED,ATNOMDES, ATINDIRI, ATLOCALI,
				  							  AT___CAP, ATPROVIN, ATCODNOM, ATSEDNOM, ATSERNOM,
				  							  ATFIELD0, ATFIELD1, ATFIELD2, ATFIELD3, ATFIELD4, ATFIELD5, ATFIELD6, ATFIELD7, ATFIELD8, ATFIELD9,
				  							  ATFLAG_0, ATFLAG_1, ATFLAG_2, ATFLAG_3, ATFLAG_4, ATFLAG_5, ATFLAG_6, ATFLAG_7, ATFLAG_8, ATFLAG_9,
				  							  CALENDARID, ATPRGDEV, ATPRGRIV,ATGIORIV, ATDATRIV ,ATCODCAT,ATDELETE, EDITED, ATTIPATT, 
				  							  ATNAZION,  ATINDIR2, ATALLDAY, ATUTEIDH, ATUTEINH, ATUPDCAL, ATUPDWEB, ATCODTIP, ATCOLEAD  };



}
