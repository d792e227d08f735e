/*
 * Names the columns of the clifor table as string constants and gathers them in two arrays:
 * COLUMNS, the general column list, and CUSTOM_FIELDS, made only of the twenty CUSTOML and CUSTOMF
 * columns. Every CUSTOM_FIELDS entry also appears in COLUMNS, so code that walks both arrays meets
 * those columns twice. The _ID and _COUNT constants inherited from BaseColumns belong to neither
 * array.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface CliForTable extends BaseColumns {

	    String DESCRI 						= "Anagrafica Clienti Fornitori";
		String TABLE_NAME 					= "clifor";

		// Field names
		String ANCODICE 	   				= "ancodice";
	    String ANTIPCON		   				= "antipcon";
	    String ANDESCRI		   				= "andescri";
	    String AN___CAP		   				= "an___cap";
	    String ANINDIRI 	   				= "anindiri";
	    String ANLOCALI		   				= "anlocali";
	    String ANPROVIN		   				= "anprovin";
	    String ANNAZION 	   				= "annazion";
	    String AN1SCONT 					= "an1scont"; 
	    String AN2SCONT 					= "an2scont";
	    String ANTELEFO 	   				= "antelefo";
	    String ANNUMCEL 					= "annumcel"; 
	    String AN_EMAIL			   			= "an_email";
	    String ANINDWEB		   				= "anindweb";
	    String ANPARIVA 	   				= "anpariva";
	    String ANCODFIS 					= "ancodfis"; 
	    /**
	     * ITPROFILO is declared among the address and contact columns and keeps that place in
	     * COLUMNS, at index 16.
	     */
	    String ITPROFILO 	   				= "itprofilo";
	    String ANDESCR2 					= "andescr2";
	    String ANINDIR2 	   				= "anindir2";
	    String ANTELFAX 					= "antelfax"; 
	    String ANCODPAG 					= "ancodpag";
	    String ANCODAG1 	   				= "ancodag1";
	    String ANCODZON 					= "ancodzon";
	    String ANDESZON 					= "andeszon";
	    String ANDESAG1 	   				= "andesag1";
	    String PASCONTO 					= "pasconto"; 
	    String ANCODVAL 					= "ancodval";
	    String ANCODAG2 	   				= "ancodag2";
	    String ANDESAG2 					= "andesag2";
	    String KEY_LIST						= "key_list";
	    String SCADUTO 	   					= "scaduto";
	    String ASCADERE					 	= "ascadere";
	    String ASCADERE30 					= "ascadere30";
	    String ASCADERE60 	   				= "ascadere60";
	    String ASCADERE90					= "ascadere90";
	    String ASCADERE00 					= "ascadere00";
	    String SALDO 	   					= "saldo";
	    String DATSALDO						= "datsaldo";
	    String FIDO 	   					= "fido";
	    String PADESCRI						= "padescri";
	    String ASS_LIST	 	   				= "ass_list";
	    String ANNUMLIS		   				= "annumlis";
	    String NOSERLEAD 	   				= "noserlead";
	    String NO__NOTE 					= "no__note";
	    String NO___PEC 					= "no___pec"; 
	    String NO_STATO						= "no_stato";
	    String NOTIPNOM 	   				= "notipnom";
	    String NOCODCON						= "nocodcon";
	    String NOCODUTE 	   				= "nocodute";
	    String CUSTOML0 					= "customl0";
	    String CUSTOML1 					= "customl1";
	    String CUSTOML2 	   				= "customl2";
	    String CUSTOML3 					= "customl3";
	    String CUSTOML4						= "customl4";
	    String CUSTOML5	 	   				= "customl5";
	    String CUSTOML6		   				= "customl6";
	    String CUSTOML7 	   				= "customl7";
	    String CUSTOML8 					= "customl8";
	    String CUSTOML9 					= "customl9";
	    String CUSTOMF0 					= "customf0";
	    String CUSTOMF1 					= "customf1";
	    String CUSTOMF2 	   				= "customf2";
	    String CUSTOMF3 					= "customf3";
	    String CUSTOMF4						= "customf4";
	    String CUSTOMF5	 	   				= "customf5";
	    String CUSTOMF6		   				= "customf6";
	    String CUSTOMF7 	   				= "customf7";
	    String CUSTOMF8 					= "customf8";
	    String CUSTOMF9 					= "customf9";
	    String ANCHKFID 					= "anchkfid";
	    String ANPREBOL 	   				= "anprebol";
	    String ANFLBLVE 					= "anflblve";
		String FIDATELA						= "fidatela";
	    String ANVALFID 	   				= "anvalfid";
	    String FIIMPPAP		   				= "fiimppap";
	    String FIIMPPAS 					= "fiimppas";
	    String FIIMPESC 					= "fiimpesc"; 
	    String FIIMPESO 					= "fiimpeso";
	    String FIIMPDDT 	   				= "fiimpddt";
	    String FIIMPASS 					= "fiimpass";
	    String FIIMPDIN						= "fiimpdin";
	    String FIIMPORD	 	   				= "fiimpord";
	    String FIIMPFAT		   				= "fiimpfat";
	    /**
	     * NOFLGSED, NOTIPNOM and NOCODCON hold the same strings as the columns of the same names
	     * in DesDiveTable, so SQL naming both tables must qualify them.
	     */
	    String NOFLGSED						= "noflgsed";
	    String ANSPEINC	 	   				= "anspeinc";
	    String ANFLINCA		   				= "anflinca";
	    String ANCODEST 	   				= "ancodest";
	    String NOCODEST 					= "nocodest";
	    String ANCODIVA 	   				= "ancodiva";
	    String IVPERIVA 					= "ivperiva"; 
	    /**
	     * BADESBAN holds the same string as BancheTable.BADESBAN, so a statement that reads clifor
	     * and banche together must qualify that column with its table.
	     */
	    String ANCODBAN 					= "ancodban";
	    String BADESBAN 	   				= "badesban";
	    String ANCODPEC 					= "ancodpec";
	    String NO__IBAN 					= "no__iban"; 
	    String NOTIPCON 	   				= "notipcon";
	    String NOCODDES 					= "nocoddes";
	    String NOFLGDIS 	   				= "noflgdis";
	    String NOCODZON 					= "nocodzon";
	    String ANTARGET 					= "antarget";
	    String ANTIPOPE 					= "antipope"; 
	    String ANCATOPE 	   				= "ancatope";
	    String ANCATSCM 					= "ancatscm";
	    String CSDESCRI 	   				= "csdescri";
	    String CTSCOMAX						= "ctscomax";
		/**
		 * ELABCOORD, LATITUDE and LONGITUDE are declared but not placed in COLUMNS, so reads and
		 * writes built from that array skip them, whereas DesDiveTable does list its columns of
		 * the same names.
		 */
		String ELABCOORD					= "elabcoord";
		String LATITUDE						= "latitude";
		String LONGITUDE   					= "longitude";
		/**
		 * NOSERIAL is declared last, yet in COLUMNS it sits beside ANCODEST and NOCODUTE rather
		 * than at the end.
		 */
		String NOSERIAL		   				= "noserial";


	/**
	 * The explicit public static final changes nothing, since every interface field already has
	 * those modifiers. COLUMNS does not follow declaration order: ANINDIRI sits at index 3 and
	 * AN___CAP at index 4, the reverse of their declarations, so code that reads a row by position
	 * must follow this array and not the list above.
	 */
	public static final String[] COLUMNS 	 	= new String [] {	
		ANCODICE, ANTIPCON, ANDESCRI, ANINDIRI, AN___CAP, ANLOCALI, ANPROVIN, ANNAZION,
		AN1SCONT, AN2SCONT, ANTELEFO, ANNUMCEL, AN_EMAIL, ANINDWEB, ANPARIVA, ANCODFIS,
		ITPROFILO, ANDESCR2, ANINDIR2, ANTELFAX, ANCODPAG, ANCODAG1, ANCODZON, ANDESZON,
		ANDESAG1, PASCONTO, ANCODVAL, ANCODAG2, ANDESAG2, KEY_LIST,
		SCADUTO, ASCADERE, ASCADERE30, ASCADERE60, ASCADERE90, ASCADERE00, SALDO, DATSALDO,
		FIDO, PADESCRI, ASS_LIST, ANNUMLIS,
		NO__NOTE, NO_STATO, NOTIPNOM, NOCODCON,
		CUSTOML0, CUSTOML1, CUSTOML2, CUSTOML3, CUSTOML4, CUSTOML5, CUSTOML6, CUSTOML7, CUSTOML8, CUSTOML9,
		CUSTOMF0, CUSTOMF1, CUSTOMF2, CUSTOMF3, CUSTOMF4, CUSTOMF5, CUSTOMF6, CUSTOMF7, CUSTOMF8, CUSTOMF9,
		ANCHKFID, ANPREBOL, ANFLBLVE, FIDATELA, ANVALFID,
		FIIMPPAP, FIIMPPAS, FIIMPESC, FIIMPESO, FIIMPDDT, FIIMPASS, FIIMPDIN, FIIMPORD, FIIMPFAT,
		NOFLGSED, ANSPEINC, ANFLINCA, NO___PEC,
		ANCODEST, NOCODUTE, NOSERIAL,
		ANCODBAN, BADESBAN, ANCODIVA, IVPERIVA, NOTIPCON, NOCODDES, NOFLGDIS, NOCODEST, ANCODPEC, NO__IBAN, NOCODZON,
		NOSERLEAD, ANTIPOPE, ANCATOPE, CTSCOMAX, ANCATSCM, CSDESCRI, ANTARGET
	} ;

	/**
	 * CUSTOM_FIELDS holds CUSTOML0 to CUSTOML9 and then CUSTOMF0 to CUSTOMF9, so CUSTOMF0 is at
	 * index 10. In COLUMNS the same twenty names run in the same order from index 46 to 65, so
	 * adding a custom column means updating both arrays to keep them in step.
	 */
	public static final String[] CUSTOM_FIELDS 	 = new String [] {
			CUSTOML0, CUSTOML1, CUSTOML2, CUSTOML3, CUSTOML4, CUSTOML5, CUSTOML6, CUSTOML7, CUSTOML8, CUSTOML9,
			CUSTOMF0, CUSTOMF1, CUSTOMF2, CUSTOMF3, CUSTOMF4, CUSTOMF5, CUSTOMF6, CUSTOMF7, CUSTOMF8, CUSTOMF9
	} ;


}
