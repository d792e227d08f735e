/*
 * Names the columns of the cloudcau table as string constants, each value being the lower-case
 * form of its constant's name, and lists every one of them in COLUMNS in declaration order. Unlike
 * most sibling tables, ITPROFILO comes first here and so takes index 0 of COLUMNS, which puts
 * IDCODCAU at index 1 for code that reads a row by position.
 */
package com.evlatro.idhoc3.interfaces;

import android.provider.BaseColumns;

public interface CloudCauTable extends BaseColumns {
	
	 /**
	  * DESCRI and TABLE_NAME are a description and the table name, not columns, and stay out of
	  * COLUMNS.
	  */
	 String DESCRI 	     				= "Anagrafica causali device";
	 String TABLE_NAME 					= "cloudcau";
	
	 // Field names  
	 public static final String ITPROFILO = "itprofilo";
	 /**
	  * Many of the following names come in pairs that differ only in a final G or U, such as
	  * IDEDIPRG and IDEDIPRU. Each member of a pair is a separate column, so adding one does not
	  * add the other. COLUMNS mostly keeps a pair side by side, but IDEDIBAG and IDEDIBAU lie far
	  * apart, and IDSCON5U comes before IDSCON5G.
	  */
	 String IDCODCAU    				= "idcodcau";
     String IDDESCRI	        		= "iddescri";
     String IDFLVEAC        		    = "idflveac";
     String IDTIPCON	        		= "idtipcon";
     String IDCLADOC        		    = "idcladoc";
     String IDFLPREF        		    = "idflpref";
     String IDAPPGEN        		    = "idappgen";
     String IDLISBAS        		    = "idlisbas";
     String IDPREGEN        		    = "idpregen";
     String IDPREUTE        		    = "idpreute";
     String IDEDIPRG        		    = "idediprg";
     String IDEDIPRU        		    = "idedipru";
     String IDALITRA        		    = "idalitra";
     String IDULTPRG        		    = "idultprg";
     String IDULTPRU        		    = "idultpru";
     String IDFLGPRO        		    = "idflgpro";
     String IDDOCDEV        		    = "iddocdev";
     String IDEDIUMG        		    = "idediumg";
     String IDEDIUMU        		    = "idediumu";
     String IDNOMING        		    = "idnoming";
     String IDNOMINU        		    = "idnominu";
     String IDSTTGEN        		    = "idsttgen";
     String IDSTTUTE        		    = "idsttute";
     String IDFLCASC        		    = "idflcasc";
     String IDTIPOMG        		    = "idtipomg";
     String IDTIPOMU        		    = "idtipomu";
     String IDBLOBOG        		    = "idblobog";
     String IDBLOBOU        		    = "idblobou";                                  
     /**
      * CAALFDOC, CACAURES, TDCODLIS, CAFLGDIS, TDNUMSCO and CATARGET break the id prefix used by
      * the other names but belong to the same table and appear in the same COLUMNS list.
      */
     String CAALFDOC       		    = "caalfdoc";
     String CACAURES      		    = "cacaures";
     String IDSCON5U       		    = "idscon5u";
     String IDSCON5G      		    = "idscon5g";
     String IDTXTLI1G      		    = "idtxtli1g";
     String IDTXTLI1U      		    = "idtxtli1u";
     String IDTXTLI2G      		    = "idtxtli2g";
     String IDTXTLI2U      		    = "idtxtli2u";
     String IDCHKFIG      		    = "idchkfig";
     String IDCHKFIU      		    = "idchkfiu";
     String TDCODLIS      		    = "tdcodlis";
     String IDBLOPRG      		    = "idbloprg";
     String IDBLOPRU      		    = "idblopru";
     String IDEDIPGG      		    = "idedipgg";
     String IDEDIPGU      		    = "idedipgu";
     String IDEDISCG      		    = "idediscg";
     String IDEDISCU      		    = "idediscu";
     String IDNOMAGG      		    = "idnomagg";
     String IDNOMAGU      		    = "idnomagu";
     String IDFLIMPE      		    = "idflimpe";
     String IDFLORDI      		    = "idflordi";
     String IDFLRISE      		    = "idflrise";
     String IDTXTEMG      		    = "idtxtemg";
     String IDTXTEMU     		    = "idtxtemu";
     String IDEDIBAG      		    = "idedibag";
     String IDBLOVEG    		    = "idbloveg";
     String IDBLOVEU    		    = "idbloveu"; 
     String IDACCCOG    		    = "idacccog";
     String IDACCCOU    		    = "idacccou";
     String IDSPETRA    		    = "idspetra";
     String IDEDITRA    		    = "ideditra";
     String IDSTAAGE    		    = "idstaage";
     String IDFLSPIN    		    = "idflspin";
     String CAFLGDIS    		    = "caflgdis";
     String IDEDIFAT    		    = "idedifat";
     String IDEDIBAU    		    = "idedibau";
     String IDATTOMA    		    = "idattoma";
     String IDAUTPRE    		    = "idautpre";
     String IDFLGCOM    		    = "idflgcom";
     String IDFLGRAP   		        = "idflgrap";
     String IDFLGNOV   		        = "idflgnov";
     String TDNUMSCO   		        = "tdnumsco";
     String IDRIFEST   		        = "idrifest";
     String IDATTPOR   		        = "idattpor";
     String IDEDIDES   		        = "idedides";
     String IDCHKPRZ   		        = "idchkprz";
     String IDATTSPE   		        = "idattspe";
     String IDCTIPOM   		        = "idctipom";
     String IDBLOCN2       		    = "idblocn2";
     String IDCHKSED       		    = "idchksed";
     String IDFLGLIS       		    = "idflglis";
     String CATARGET        		= "catarget";
    
 	 /**
 	  * COLUMNS repeats the 81 declarations one for one, ending with CATARGET at index 80. A column
 	  * declared above but not added here is invisible to code that builds its reads or writes from
 	  * this array, and inserting one mid-list moves every later index.
 	  */
 	 String[] COLUMNS = new String [] {     ITPROFILO, IDCODCAU, IDDESCRI, IDFLVEAC, IDTIPCON, IDCLADOC,
			 								IDFLPREF, IDAPPGEN, IDLISBAS, IDPREGEN, IDPREUTE, IDEDIPRG,
			 								IDEDIPRU, IDALITRA, IDULTPRG, IDULTPRU, IDFLGPRO, IDDOCDEV,
			 								IDEDIUMG, IDEDIUMU, IDNOMING, IDNOMINU, IDSTTGEN, IDSTTUTE,
			 								IDFLCASC, IDTIPOMG, IDTIPOMU, IDBLOBOG, IDBLOBOU, CAALFDOC,
			 								CACAURES, IDSCON5U, IDSCON5G, IDTXTLI1G, IDTXTLI1U, IDTXTLI2G,
			 								IDTXTLI2U, IDCHKFIG, IDCHKFIU, TDCODLIS, IDBLOPRG, IDBLOPRU,
			 								IDEDIPGG, IDEDIPGU, IDEDISCG, IDEDISCU, IDNOMAGG, IDNOMAGU,
			 								IDFLIMPE, IDFLORDI, IDFLRISE, IDTXTEMG, IDTXTEMU, IDEDIBAG, IDBLOVEG,
			 								IDBLOVEU, IDACCCOG, IDACCCOU, IDSPETRA, IDEDITRA, IDSTAAGE,
			 								IDFLSPIN, CAFLGDIS, IDEDIFAT, IDEDIBAU, IDATTOMA, IDAUTPRE,
			 								IDFLGCOM, IDFLGRAP, IDFLGNOV, TDNUMSCO, IDRIFEST, IDATTPOR,
			 								IDEDIDES, IDCHKPRZ,	IDATTSPE, IDCTIPOM,	IDBLOCN2, IDCHKSED, IDFLGLIS, CATARGET };
	 
}
