/*
 * Defines the app's local SQLite database and offers thin query, insert and delete helpers over
 * it. The constructor builds an in-memory Tabella description of every table. SQLiteOpenHelper
 * then calls onCreate, which turns each description into CREATE TABLE and CREATE INDEX statements,
 * or onUpgrade, which runs cumulative steps from the stored version up to SCHEMA_VERSION.
 * getWritableDatabase must run first, because it stores the open handle in DBASE, which the query,
 * insert and delete helpers share. Those helpers scope rows to a profile through an itprofilo
 * condition or value, and static helpers export the file and convert cursor values and dates.
 */
package com.evlatro.idhoc3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

/**
 * Holds one Tabella per table as instance state, so each helper instance rebuilds the whole schema
 * description in its constructor before any database is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper  {
	
/**
 * File name inside the app's database directory. copyDatabase resolves the same name through
 * getDatabasePath, so renaming it changes both the database that is opened and the file that is
 * exported.
 */
private static final String DATABASE_NAME = "iDHoc.db";
/**
 * SQLiteOpenHelper compares this with the version stored in the file, and a lower stored version
 * triggers onUpgrade with that stored value as oldVersion. The last step tests oldVersion <= 68,
 * so raising this to 70 changes nothing on existing installs unless a block testing oldVersion <=
 * 69 is added. creaSchemaTabelle has to carry the same columns, so that fresh installs built by
 * onCreate match upgraded ones.
 */
private static final int SCHEMA_VERSION = 69;
/**
 * Column type names passed to Tabella. inserisciRecord converts values only for INT and REAL, and
 * INT and INTEGER are different strings. A field declared INTEGER, such as ptnumdev in
 * ahc_incassi, is stored from the record's raw text. A field declared INT, such as iddocdev in
 * cloudcau, is parsed and truncated to an int.
 */
private static final String TEXT = "TEXT",INTEGER = "INTEGER" , INT = "INT", REAL = "REAL";
/**
 * No table built in creaSchemaTabelle declares a field with these types. For any field that does,
 * inserisciRecord reorders day/month/year text into year-first form.
 */
public static final String DATE = "DATE" , DATETIME = "DATETIME";
    /**
     * Open database handle shared by execQuery, execSQL, delete, getDBASE and the first
     * inserisciRecord overload. It is assigned only in getWritableDatabase, so it stays null until
     * that method has run on this instance.
     */
    private SQLiteDatabase DBASE; 
    /**
     * Table definitions filled in by creaSchemaTabelle and read by onCreate, onUpgrade and the
     * getters. The getters return these same objects, so a field a caller adds through one of them
     * also appears in any table creaTabella later builds from it. doclocali_bck is used only by
     * the version-23 rebuild.
     */
    private Tabella profili,clifor,articoli,listini,doclocali,cloudcau,desdive,partite,contatti,ultcosti,ahc_stodoc ,statistiche,artcarr, incassi,lottiart,nazioni
                            ,pagamenti ,categorie_catalogo,associazioni,mod_incasso,valute,banks,doc_sign,zone,commesse_attivita,cloudcau_dett,
                            tipi_attivita,modelli_risposta,lead,categorie,attivita,doclocali_bck,porti,vat_operazioni_iva,spedizioni;
    /**
     * Kept for the version-39 upgrade step, which reads and writes shared preferences through
     * UtilityClass.
     */
    Context Dbcontext;
   

    /**
     * super only records the name and version and opens nothing. creaSchemaTabelle runs at once so
     * that every Tabella exists before the first getWritableDatabase call can trigger onCreate or
     * onUpgrade, both of which dereference these fields.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
        Dbcontext = context;
        creaSchemaTabelle();
    }
  
    /**
     * Runs only when the database file does not exist yet, inside the transaction SQLiteOpenHelper
     * opens for it. It builds every table from its current definition, so a fresh install gets at
     * once all the columns that upgrade steps add one at a time. The doc_local_bck layout is the
     * only definition not created here. An exception from any creaTabella leaves the transaction
     * uncommitted, so no table and no version are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    	creaTabella(db,profili);
    	creaTabella(db,clifor);
    	creaTabella(db,articoli);
    	creaTabella(db,listini);
    	creaTabella(db,doclocali);
    	creaTabella(db,cloudcau);
    	creaTabella(db,desdive);
        creaTabella(db,contatti);
        creaTabella(db,ultcosti);
        creaTabella(db,partite);
        creaTabella(db,ahc_stodoc);
        creaTabella(db,statistiche);
        creaTabella(db,artcarr);
        creaTabella(db,incassi);
        creaTabella(db,lottiart);
        creaTabella(db,nazioni);
        creaTabella(db,pagamenti);
        creaTabella(db,categorie_catalogo);
        creaTabella(db,associazioni);
        creaTabella(db,mod_incasso);
        creaTabella(db,valute);
        creaTabella(db,banks);
        creaTabella(db,doc_sign);
        creaTabella(db,cloudcau_dett);
        creaTabella(db,commesse_attivita);
        creaTabella(db,zone);
        creaTabella(db,tipi_attivita);
        creaTabella(db,modelli_risposta);
        creaTabella(db,lead);
        creaTabella(db,categorie);
        creaTabella(db,attivita);
        creaTabella(db,porti);
        creaTabella(db,vat_operazioni_iva);
        creaTabella(db,spedizioni);


    }

    
    /**
     * Steps are cumulative: each block runs when oldVersion is at or below its number, in
     * ascending order, so a file at version 66 runs the <=66, <=67 and <=68 blocks. newVersion is
     * not read. SQLiteOpenHelper wraps this call in one transaction, so an exception that escapes
     * any step rolls back every step and leaves the stored version unchanged. Some statements are
     * wrapped in insertColumnMaybeExists or a try block so that a duplicate-column error there
     * does not escape.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {

        if(oldVersion<=8){
            // creaTabella uses the current lottiart definition, which already includes lottoart.
            // On this path the version-21 ALTER for lottoart therefore fails, and
            // insertColumnMaybeExists absorbs the error.
            creaTabella(db,lottiart);
        }
        if(oldVersion<=9){
        	// The CREATE TABLE has no IF NOT EXISTS and throws when nazioni is already present.
        	// The catch prints the error and lets the later steps run.
        	try{
        	creaTabella(db,nazioni);
        	}catch(Exception ex){
        		System.out.println("" + ex.toString());
        	}
        }
//add Custom field per articoli
        if(oldVersion<=10){
        	// Adds the twenty customl0-9 and customf0-9 columns to art_icol without a guard, so
        	// this step throws if any of them already exists.
        	addCustomFieldArticol(db);
        }
        
        if(oldVersion<=11){
        	db.execSQL("alter table cloudcau add column idtipomg text");
        	db.execSQL("alter table cloudcau add column idtipomu text");
        	// ADD COLUMN without a default leaves existing rows NULL, so this sets 'S' in both new
        	// columns for every existing cloudcau row. Rows inserted later take whatever value the
        	// record supplies.
        	db.execSQL("update cloudcau set idtipomu = 'S' , idtipomg = 'S'");
        }
        
        if(oldVersion<=12){
        	// Only rows whose adflomag is exactly 'N' change to 'X'. Rows with other values,
        	// including NULL, are left as they are.
        	db.execSQL("update doc_local set adflomag = 'X' where adflomag = 'N'"); 
        		
        }
        
        if(oldVersion<=13){
        	// The six columns are added without defaults, so the updates below replace the NULL
        	// that each existing row would read with an empty string.
        	db.execSQL("alter table art_icol add column arumdime text");
        	db.execSQL("alter table art_icol add column caunimis text");
        	db.execSQL("alter table art_icol add column caoperat text");
        	db.execSQL("alter table art_icol add column camoltip text");
        	db.execSQL("alter table art_icol add column arprezum text");
        	db.execSQL("alter table art_icol add column caprezum text");
        	db.execSQL("update art_icol set arumdime = ''");
        	db.execSQL("update art_icol set caunimis = ''");
        	db.execSQL("update art_icol set caoperat = ''");
        	db.execSQL("update art_icol set camoltip = ''");
        	db.execSQL("update art_icol set arprezum = ''");
        	db.execSQL("update art_icol set caprezum = ''");
        	// SQLite accepts a column with no declared type. Such a column stores values as given,
        	// without type conversion, and existing rows read NULL.
        	db.execSQL("alter table ultcost add column mvunimis");
        }
        if(oldVersion<=14){
        	// All four statements share one try. The first one that throws ends the block, and its
        	// error is only printed. clifor.anflblve is added again, guarded, by the version-20
        	// step.
        	try{
        		db.execSQL("alter table cloudcau add column idblobog text");
        		db.execSQL("alter table cloudcau add column idblobou text");
        		db.execSQL("alter table cloudcau add column caalfdoc text");
        		db.execSQL("alter table clifor add column anflblve text");
        	}catch(Exception ex){
        		System.out.println("" + ex.toString());
        	}
        }
        if(oldVersion<=15){
        	// Same single-try pattern: three cloudcau, three doc_local and nine art_icol columns,
        	// the last twelve typed real to match the REAL fields in the current definitions.
        	try{
        		db.execSQL("alter table cloudcau add column cacaures text");
        		db.execSQL("alter table cloudcau add column idscon5u text");
        		db.execSQL("alter table cloudcau add column idscon5g text");
        		db.execSQL("alter table doc_local add column adnumcol real");
        		db.execSQL("alter table doc_local add column adtnucol real");
        		db.execSQL("alter table doc_local add column adscont5 real");
        		
        		db.execSQL("alter table art_icol add column arpesnet real");
        		db.execSQL("alter table art_icol add column arpeslor real");
        		db.execSQL("alter table art_icol add column arpesne2 real");
        		db.execSQL("alter table art_icol add column arpeslo2 real");
        		db.execSQL("alter table art_icol add column capesne3 real");
        		db.execSQL("alter table art_icol add column capeslo3 real");
        		db.execSQL("alter table art_icol add column capezcon real");
        		db.execSQL("alter table art_icol add column arpezco1 real");
        		db.execSQL("alter table art_icol add column arpezco2 real");
        	}catch(Exception ex){
        		System.out.println("" + ex.toString());
        	}
        }
        if(oldVersion<=16){
        	try{
        		db.execSQL("alter table clifor add column anprebol text");
        		db.execSQL("alter table cloudcau add column idtxtli1g text");
        		db.execSQL("alter table cloudcau add column idtxtli1u text");
        		db.execSQL("alter table cloudcau add column idtxtli2g text");
        		db.execSQL("alter table cloudcau add column idtxtli2u text");
            

          
        	}catch(Exception ex){
        		System.out.println("" + ex.toString());
        	}
        }
        
        if(oldVersion<=20){
        	try{
        		// addCustomFieldClifor runs first inside the try. If any of its custom columns
        		// already exists, it throws and none of the clifor and cloudcau columns that
        		// follow are added.
        		addCustomFieldClifor(db);
                db.execSQL("alter table cloudcau add column idchkfig text");
                db.execSQL("alter table cloudcau add column idchkfiu text");
                db.execSQL("alter table clifor add column anchkfid text");
                // The version-14 step may already have added anflblve; upgrading from version 12,
                // for example, runs both steps. So this ALTER is guarded rather than left to end
                // the try block early.
                insertColumnMaybeExists(db, "alter table clifor add column anflblve text");
                db.execSQL("alter table clifor add column anvalfid text");
                db.execSQL("alter table clifor add column fidatela date");
                db.execSQL("alter table clifor add column fiimppap text");
                db.execSQL("alter table clifor add column fiimppas text");
                db.execSQL("alter table clifor add column fiimpesc text");
                db.execSQL("alter table clifor add column fiimpeso text");
                db.execSQL("alter table clifor add column fiimpass text");
                db.execSQL("alter table clifor add column fiimpdin text");
                db.execSQL("alter table clifor add column fiimpord text");
                db.execSQL("alter table clifor add column fiimpddt text");
                db.execSQL("alter table clifor add column fiimpfat text");
            
        		 
        	}catch(Exception ex){
        		System.out.println("" + ex.toString());
        	}
        }

        if(oldVersion<=21){
            insertColumnMaybeExists(db, "alter table lottiart add column lottoart text");
        }
        if(oldVersion<=22){
            // pagamenti is created from its current definition, which already has pavalinc,
            // paspeinc, pavalin2 and paspein2. On this path the version-31 ALTERs for those
            // columns fail, which is why they are guarded.
            creaTabella(db,pagamenti);
            db.execSQL("alter table cloudcau add column tdcodlis text");
            db.execSQL("alter table cloudcau add column idbloprg text");
            db.execSQL("alter table cloudcau add column idblopru text");
            db.execSQL("alter table cloudcau add column idedipgg text");
            db.execSQL("alter table cloudcau add column idedipgu text");
            db.execSQL("alter table cloudcau add column idediscg text");
            db.execSQL("alter table cloudcau add column idediscu text");
            db.execSQL("alter table cloudcau add column idnomagg text");
            db.execSQL("alter table cloudcau add column idnomagu text");
            db.execSQL("alter table cloudcau add column idflimpe text");
            db.execSQL("alter table cloudcau add column idflordi text");
            db.execSQL("alter table cloudcau add column idflrise text");
            db.execSQL("alter table cloudcau add column idtxtemg text");
            db.execSQL("alter table cloudcau add column idtxtemu text");
            db.execSQL("alter table cloudcau add column idedibag text");
            
        }

        if(oldVersion<=23){

            // Rebuilds doc_local under the current definition (columns, primary key and indexes):
            // copy out, drop, recreate, copy back. Both copies name the columns of the doc_local
            // being read, so the backup and the new table need only contain those columns. The
            // rebuilt table already has the columns later steps add to doc_local, so those steps
            // go through insertColumnMaybeExists. Dropping doc_local also drops its indexes, and
            // creaTabella recreates them.
            creaTabella(db,doclocali_bck);
            // A LIMIT 0 query returns no rows, but its cursor still reports every column name in
            // table order, which gives the live column list of the old doc_local.
            Cursor oldCols = db.rawQuery("select * from doc_local limit 0", null);
            // For example, columns cprownum, addocdev and adcodice become the text
            // cprownum,addocdev,adcodice, used verbatim as both the INSERT column list and the
            // SELECT list.
            String cols = TextUtils.join(",", oldCols.getColumnNames());
            oldCols.close();
            // doc_local_bck has the same five-column primary key as the new doc_local, so old rows
            // that share those five values make this insert throw, and the whole upgrade is rolled
            // back.
            db.execSQL("insert into doc_local_bck (" + cols + ") select " + cols + " from doc_local");
             //Drop old table
            db.execSQL("drop table doc_local");
            creaTabella(db,doclocali);
            // Columns that exist in the new definition but not in the old table are not named in
            // the copy, so the copied rows hold NULL there.
            db.execSQL("insert into doc_local (" + cols + ") select " + cols + " from doc_local_bck");
            //Drop backup table
            db.execSQL("drop table doc_local_bck");


        }
        if(oldVersion<=24){
            // A DEFAULT on ADD COLUMN is what existing rows read, so every existing partite row
            // gets '' instead of NULL. char(1) gives the column text affinity in SQLite and does
            // not limit its length.
            db.execSQL("alter table partite add column ccflinso char(1) default('')");
        }
        if(oldVersion<=25){
            db.execSQL("alter table cloudcau add column idbloveg text");
            db.execSQL("alter table cloudcau add column idbloveu text");
            db.execSQL("alter table cloudcau add column idacccog text");
            db.execSQL("alter table cloudcau add column idacccou text");
        }
        // Creates categorie_catalogo and associazioni_catalogo from their current definitions with
        // plain CREATE TABLE, so this throws if either table already exists.
        if(oldVersion<=26){
            creaTabella(db,categorie_catalogo);
            creaTabella(db,associazioni);
        }
        
        if(oldVersion<=27){
            db.execSQL("alter table partite add column mvserial text");
        }
        
        if(oldVersion<=28){
            db.execSQL("alter table art_icol add column slqtaper text");
        }
        if(oldVersion<=29){
            // isnull is SQLite's postfix form of IS NULL. The version-28 step added slqtaper
            // without a default, so existing rows held NULL, and this sets them to '0'.
            db.execSQL("update art_icol set slqtaper = '0' where slqtaper isnull");
        }

        if (oldVersion <= 30) {
            // addCustomFieldIncassi alters ahc_incassi, so that table must already be in the file
            // for this step to succeed.
            creaTabella(db,mod_incasso);
            addCustomFieldIncassi(db);
            db.execSQL("alter table partite add column pt_stato text default('')");
            db.execSQL("alter table partite add column ptdescri text default('')");
            db.execSQL("alter table art_carr add column acflulpr char(1)");
        }

      if (oldVersion <= 31) {
        // pagamenti created by the version-22 step already has these four columns, so they are
        // guarded. The column definitions give no type, only a default of ''.
        insertColumnMaybeExists(db, "alter table pagamenti add column pavalinc default ('')");
        insertColumnMaybeExists(db, "alter table pagamenti add column paspeinc default ('')");
        insertColumnMaybeExists(db, "alter table pagamenti add column pavalin2 default ('')");
        insertColumnMaybeExists(db, "alter table pagamenti add column paspein2 default ('')");

        insertColumnMaybeExists(db, "alter table doc_local add column admodinc default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adivainc default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adaliinc default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adspeinc default ('')");

        db.execSQL("alter table partite add column ptcodval default ('')");

        db.execSQL("alter table clifor add column noflgsed default ('')");
        db.execSQL("alter table des_dive add column noflgsed default ('')");
        db.execSQL("alter table des_dive add column nocodcon default ('')");

        creaTabella(db, valute);
      }
      if (oldVersion <= 32) {
        db.execSQL("alter table cloudcau add column idspetra default ('')");
        db.execSQL("alter table cloudcau add column ideditra default ('')");
        db.execSQL("alter table art_icol add column semaforo text default ('')");
        db.execSQL("alter table cloudcau add column idstaage text default ('')");
        db.execSQL("alter table cloudcau add column idflspin text default ('')");
        db.execSQL("alter table clifor add column anspeinc text default ('')");
        db.execSQL("alter table clifor add column anflinca text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adcodval text default ('')");
      }
      // The clifor, partite and cloudcau ALTERs are left unguarded next to guarded doc_local ones.
      // Among these tables, only doc_local is rebuilt from its current definition by an earlier
      // step, the version-23 rebuild, and so only doc_local can already have the columns.
      if (oldVersion <= 33) {
        db.execSQL("alter table partite add column ptcodage text default ('')");
        db.execSQL("alter table partite add column agdesage text default ('')");
        db.execSQL("alter table clifor add column adcodpec text default ('')");
        db.execSQL("alter table clifor add column ancodest text default ('')");
        db.execSQL("alter table clifor add column no___pec text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adcodute text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adserrid text default ('')");
        db.execSQL("alter table clifor add column nocodute text default ('')");
        db.execSQL("alter table clifor add column noserial text default ('')");
        db.execSQL("alter table cloudcau add column caflgdis text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adcodban text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column addesban text default ('')");
        db.execSQL("alter table clifor add column ancodban text default ('')");
        db.execSQL("alter table clifor add column badesban text default ('')");
        db.execSQL("alter table clifor add column ancodiva text default ('')");
        db.execSQL("alter table clifor add column ivperiva text default ('')");
      }
      if (oldVersion <= 34) {
        db.execSQL("alter table clifor add column notipcon text default ('')");
        db.execSQL("alter table clifor add column nocoddes text default ('')");
        db.execSQL("alter table clifor add column noflgdis text default ('')");
        db.execSQL("alter table clifor add column nocodest text default ('')");
        db.execSQL("alter table clifor add column ancodpec text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adflgsed text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adtipint text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column noserial text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adsernom text default ('')");
        db.execSQL("alter table cloudcau add column idedifat text default ('')");
      }
      if (oldVersion <= 35) {
        insertColumnMaybeExists(db, "alter table doc_local add column adpecfat text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adcodest text default ('')");
      }
      if(oldVersion<=36){
        try {
          // A failing ALTER here only writes the SQLite message to the log under the
          // DB_version_error tag, and the upgrade continues.
          db.execSQL("alter table des_dive add column dn___pec text default ('')");
        } catch (SQLException e) {
          Log.e("DB_version_error",e.getMessage());
        }
      }

      if(oldVersion<=37){
        // Creates the table named banche from the banks definition, keyed by bacodban and
        // itprofilo.
        creaTabella(db,banks);
        db.execSQL("alter table clifor add column no__iban text default ('')");
        db.execSQL("alter table cloudcau add column idedibau text default ('')");

      }
      if(oldVersion<=38){
        db.execSQL("alter table art_carr add column acqtagift text default ('')");
        // doc_sign is created with an autoincrementing adserial as its only key.
        creaTabella(db,doc_sign);
        db.execSQL("alter table cloudcau add column idattoma text default ('')");
      }

      if(oldVersion<=39){
        // Reads the customkey preference through UtilityClass. Only when it equals one particular
        // key, ignoring case, does this step change anything, and a null preference skips the
        // block.
        String id = UtilityClass.getPreferenceSel(Dbcontext, "customkey");
        if(id!=null && id.equalsIgnoreCase("emsib")) {
          String old_url = "https://erp.customer.example:9443/service";
          String new_url = "https://erp.customer.example:9444/service";
          // Every confprofili row whose serverurl exactly equals the old literal is pointed at the
          // new one, and rows with any other address are left alone. The stored serverurl
          // preference is then overwritten with the new address as well.
          String updateQuery = "update confprofili "+
                  "set serverurl = '"+new_url.trim()+"' "+
                  "where serverurl = '"+old_url.trim()+"'";
          db.execSQL(updateQuery);
          // This preference write happens outside the database transaction, so a later step that
          // throws rolls back the confprofili update but not this preference.
          UtilityClass.setPreference(Dbcontext,"serverurl",new_url.trim());
        }
      }
      if(oldVersion<=40){
        db.execSQL("alter table listini add column licodart text default('')");
        db.execSQL("alter table listini add column lsvallis text default('')");
        db.execSQL("alter table listini add column lsnovalu text default('')");
      }

      if(oldVersion<=41){
        insertColumnMaybeExists(db, "alter table doc_local add column adflgevd default('')");
      }

      if(oldVersion<=42){
        insertColumnMaybeExists(db, "alter table doc_local add column adivaese text default('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adperese text default('')");
      }

      if(oldVersion<=43){
        insertColumnMaybeExists(db, "alter table doc_local add column adcodcom text default ('')");

        // attivita and categorie are created first. addFieldsFor_3000007 then creates zone,
        // tipi_attivita, modelli_risposta and lead, and addFieldsFor_300008 creates cloudcau_dett
        // and commesse_attivita, so this one step adds eight tables.
        creaTabella(db,attivita);
        creaTabella(db,categorie);

        addFieldsFor_3000007(db);
        addFieldsFor_300008(db);
      }

      if(oldVersion<=44){
        db.execSQL("alter table listini add column lsivalis text default ('')");
      }

      if(oldVersion<=45){
          // SQLite matches column names regardless of case, so 'ADCODICE' refers to adcodice, and
          // it reads the single-quoted names here as identifiers. IF NOT EXISTS checks only the
          // index name, so each statement does nothing when an index with that name is already
          // present.
          String indexes1 = "CREATE INDEX IF NOT EXISTS 'idx_doclocal_ADCODICE' ON 'doc_local' ('ADCODICE' ASC)";
          String indexes2 = "CREATE INDEX IF NOT EXISTS 'idx_doclocal_ADTIPCON' ON 'doc_local' ('ADTIPCON' ASC)";
          String indexes3 = "CREATE INDEX IF NOT EXISTS 'idx_doclocal_AD_STATO' ON 'doc_local' ('AD_STATO' ASC)";
          String indexes4 = "CREATE INDEX IF NOT EXISTS 'idx_doclocal_ADSERIAL' ON 'doc_local' ('ADSERIAL' DESC)";
          String indexes5 = "CREATE INDEX IF NOT EXISTS 'idx_doclocal_ADSERRID' ON 'doc_local' ('ADSERRID' DESC)";

          String indexes6 = "CREATE INDEX IF NOT EXISTS 'idx_clifor_ANCODICE' ON 'clifor' ('ANCODICE' ASC)";
          String indexes7 = "CREATE INDEX IF NOT EXISTS 'idx_clifor_ANDESCRI' ON 'clifor' ('ANDESCRI' ASC)";

          String indexes8 = "CREATE INDEX IF NOT EXISTS 'idx_des_dive_DDCODICE' ON 'des_dive' ('DDCODICE' ASC)";
          String indexes9 = "CREATE INDEX IF NOT EXISTS 'idx_des_dive_DDTIPCON' ON 'des_dive' ('DDTIPCON' ASC)";
          String indexes10 = "CREATE INDEX IF NOT EXISTS 'idx_des_dive_DDCODDES' ON 'des_dive' ('DDCODDES' ASC)";


          db.execSQL(indexes1);
          db.execSQL(indexes2);
          db.execSQL(indexes3);
          db.execSQL(indexes4);
          db.execSQL(indexes5);

          db.execSQL(indexes6);
          db.execSQL(indexes7);

          db.execSQL(indexes8);
          db.execSQL(indexes9);
          db.execSQL(indexes10);


          // REINDEX with no argument rebuilds every index of every attached database, including
          // the ones just created.
          String reindex = "reindex";
          db.execSQL(reindex);
      }
      if (oldVersion <= 46) {
            db.execSQL("alter table ahc_stodoc add column sdcaraut text default ('')");
        }
      if (oldVersion <= 47) {
          db.execSQL("alter table cloudcau add column tdnumsco text default ('')");
      }
      if (oldVersion <= 48) {
		    // Only arunmism and armoltim are guarded in this step. If arflgmul or arminven already
		    // exists, its ALTER throws and the upgrade rolls back.
		    insertColumnMaybeExists(db, "alter table art_icol add column arunmism text default ('')");
        insertColumnMaybeExists(db, "alter table art_icol add column armoltim text default ('')");
        db.execSQL("alter table art_icol add column arflgmul text default ('')");
        db.execSQL("alter table art_icol add column arminven text default ('')");
      }
      if (oldVersion <= 49) {
        insertColumnMaybeExists(db, "alter table doc_local add column adalfest text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column addatest text default ('')");
        db.execSQL("alter table cloudcau add column idrifest text default ('')");
      }
      if (oldVersion <= 50) {
        creaTabella(db, porti);
        insertColumnMaybeExists(db, "alter table doc_local add column adcodpor text default ('')");
        db.execSQL("alter table cloudcau add column idattpor text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adnumest text default ('')");
        db.execSQL("alter table cloudcau add column idedides text default ('')");
      }
      if (oldVersion <= 51) {
        db.execSQL("alter table cloudcau add column idchkprz text default ('')");
      }
      if (oldVersion <= 52) {
        db.execSQL("alter table clifor add column antipope text default ('')");
        db.execSQL("alter table clifor add column ancatope text default ('')");

        db.execSQL("alter table art_icol add column artipope text default ('')");
        db.execSQL("alter table art_icol add column arcatope text default ('')");

        // Creates tipi_operazioni_iva from the vat_operazioni_iva definition through creaTabella,
        // not through createVatOperationTypeTable.
        creaTabella(db, vat_operazioni_iva);
      }
      if (oldVersion <= 53) {
        insertColumnMaybeExists(db, "alter table doc_local add column adtipart text default ('')");
      }
      if (oldVersion <= 54) {
        db.execSQL("alter table cloudcau add column idattspe text default ('')");
        creaTabella(db, spedizioni);
      }
      if (oldVersion <= 55) {
        db.execSQL("alter table cloudcau add column idctipom text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column adtipoma text default ('')");
      }
      if (oldVersion <= 56) {
        db.execSQL("alter table clifor add column ctscomax text default ('')");
        db.execSQL("alter table listini add column dlpremin text default ('')");
      }
      if (oldVersion <= 57) {
        db.execSQL("alter table clifor add column ancatscm text default ('')");
        db.execSQL("alter table clifor add column csdescri text default ('')");
      }
      if (oldVersion <= 58) {
        // Dropping and recreating gives contatti the current four-column key and discards every
        // stored contact row. IF EXISTS keeps the drop from failing when the table is absent.
        db.execSQL("drop table if exists " + contatti.getTableName());
        creaTabella(db,contatti);
      }
      if (oldVersion <= 59) {
        db.execSQL("alter table art_icol add column ardtinva text default('')");
        db.execSQL("alter table art_icol add column ardtobso text default('')");
      }
      if (oldVersion <= 60) {
        // The default is '0' rather than '', so every existing cloudcau row reads '0' in idblocn2.
        db.execSQL("alter table cloudcau add column idblocn2 text default ('0')");
      }
      if (oldVersion <= 61) {
        db.execSQL("alter table cloudcau add column idchksed text default ('')");
      }
      if (oldVersion <= 62) {
        db.execSQL("alter table cloudcau add column idflglis text default ('')");
      }
      if (oldVersion <= 63) {
        db.execSQL("alter table art_icol add column argrupro text default ('')");
      }
      if (oldVersion <= 64) {
        db.execSQL("alter table art_icol add column gpdescri text default ('')");
      }
      if (oldVersion <= 65) {
        db.execSQL("alter table art_icol add column slqtoper text default ('')");
      }
      if (oldVersion <= 66) {
        db.execSQL("alter table art_icol add column artarget text default ('')");
        db.execSQL("alter table cloudcau add column catarget text default ('')");
        db.execSQL("alter table clifor add column antarget text default ('')");
      }
      if (oldVersion <= 67) {
        insertColumnMaybeExists(db, "alter table doc_local add column ad_price_list_id text default ('')");
        insertColumnMaybeExists(db, "alter table doc_local add column ad_discounts_list_id text default ('')");
        db.execSQL("alter table art_carr add column ac_price_list_id text default ('')");
        db.execSQL("alter table art_carr add column ac_discounts_list_id text default ('')");
      }
      if (oldVersion <= 68) {
        // Twelve sdtipo columns, each defaulting to '0' for existing ahc_stodoc rows. The same
        // names are declared in creaSchemaTabelle for fresh installs.
        db.execSQL("alter table ahc_stodoc add column sdtipo0a text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo0b text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo1a text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo1b text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo2a text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo2b text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo3a text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo3b text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo4a text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo4b text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo5a text default ('0')");
        db.execSQL("alter table ahc_stodoc add column sdtipo5b text default ('0')");
      }

  }
  /**
   * Runs one statement and absorbs only SQLException, printing its stack trace. An ALTER that adds
   * a column already present, or that fails for any other SQL reason, is skipped while the upgrade
   * goes on. Exceptions of other types still escape and roll back the upgrade.
   */
  private void insertColumnMaybeExists(SQLiteDatabase db, String query) {
	    try {
	      db.execSQL(query);
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	  }
  /**
   * Version-43 helper: adds nocodzon and noserlead to clifor and creates zone, tipi_attivita,
   * modelli_risposta and lead with plain CREATE TABLE, so an existing column or table makes it
   * throw.
   */
  private void addFieldsFor_3000007(SQLiteDatabase db){
    db.execSQL("alter table clifor add column nocodzon text default ('')");
    db.execSQL("alter table clifor add column noserlead text default ('')");

    creaTabella(db,zone);
    creaTabella(db,tipi_attivita);
    creaTabella(db,modelli_risposta);
    creaTabella(db,lead);
  }

  /**
   * Version-43 helper: adds last-price columns to ultcost, flags to cloudcau, the cloudcau_dett
   * and commesse_attivita tables, and activity columns to doc_local. Only the doc_local columns
   * are guarded; the rest is unguarded like addFieldsFor_3000007.
   */
  private void addFieldsFor_300008(SQLiteDatabase db){
    // Seven ultcost columns with default '', so existing last-price rows read empty text in each.
    // The same names are declared in the current ultcost definition.
    db.execSQL("alter table ultcost add column mvserial text default ('')");
    db.execSQL("alter table ultcost add column mvdatdoc text default ('')");
    db.execSQL("alter table ultcost add column mvnumdoc text default ('')");
    db.execSQL("alter table ultcost add column mvalfdoc text default ('')");
    db.execSQL("alter table ultcost add column mvqtamov text default ('')");
    db.execSQL("alter table ultcost add column count_doc text default ('')");
    db.execSQL("alter table ultcost add column mvflveac text default ('')");

    db.execSQL("alter table cloudcau add column idautpre text default ('')");
    db.execSQL("alter table cloudcau add column idflgcom text default ('')");
	  db.execSQL("alter table cloudcau add column idflgrap text default ('')");
    db.execSQL("alter table cloudcau add column idflgnov text default ('')");
    
    
    // Both tables are created after the cloudcau ALTERs, and either creaTabella call throws if its
    // table already exists.
    creaTabella(db,cloudcau_dett);
    creaTabella(db,commesse_attivita);
    
    insertColumnMaybeExists(db, "alter table doc_local add column adtipatt text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adcodatt text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column admotint text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adrismot text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adlavese text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adintris text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adintini text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adintfin text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adpauini text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adpaufin text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adtotore text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adtcodco text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adttipat text default ('')");
    insertColumnMaybeExists(db, "alter table doc_local add column adtcodat text default ('')");

  }
  /**
   * Called by the version-10 step. Adds ten customl and ten customf TEXT columns to art_icol with
   * no default, so existing articles read NULL in all twenty.
   */
  public void addCustomFieldArticol(SQLiteDatabase db){
	  db.execSQL("alter table art_icol add column customl0 text");
	  db.execSQL("alter table art_icol add column customl1 text");
	  db.execSQL("alter table art_icol add column customl2 text");
	  db.execSQL("alter table art_icol add column customl3 text");
	  db.execSQL("alter table art_icol add column customl4 text");
	  db.execSQL("alter table art_icol add column customl5 text");
	  db.execSQL("alter table art_icol add column customl6 text");
	  db.execSQL("alter table art_icol add column customl7 text");
	  db.execSQL("alter table art_icol add column customl8 text");
	  db.execSQL("alter table art_icol add column customl9 text");	
	  db.execSQL("alter table art_icol add column customf0 text");
	  db.execSQL("alter table art_icol add column customf1 text");
	  db.execSQL("alter table art_icol add column customf2 text");
	  db.execSQL("alter table art_icol add column customf3 text");
	  db.execSQL("alter table art_icol add column customf4 text");
	  db.execSQL("alter table art_icol add column customf5 text");
	  db.execSQL("alter table art_icol add column customf6 text");
	  db.execSQL("alter table art_icol add column customf7 text");
	  db.execSQL("alter table art_icol add column customf8 text");
	  db.execSQL("alter table art_icol add column customf9 text");
	   
  }
  
  /**
   * The same twenty columns for clifor, called at the start of the version-20 step's try block, so
   * a throw here ends that block.
   */
  public void addCustomFieldClifor(SQLiteDatabase db){
	  db.execSQL("alter table clifor add column customl0 text");
	  db.execSQL("alter table clifor add column customl1 text");
	  db.execSQL("alter table clifor add column customl2 text");
	  db.execSQL("alter table clifor add column customl3 text");
	  db.execSQL("alter table clifor add column customl4 text");
	  db.execSQL("alter table clifor add column customl5 text");
	  db.execSQL("alter table clifor add column customl6 text");
	  db.execSQL("alter table clifor add column customl7 text");
	  db.execSQL("alter table clifor add column customl8 text");
	  db.execSQL("alter table clifor add column customl9 text");	
	  db.execSQL("alter table clifor add column customf0 text");
	  db.execSQL("alter table clifor add column customf1 text");
	  db.execSQL("alter table clifor add column customf2 text");
	  db.execSQL("alter table clifor add column customf3 text");
	  db.execSQL("alter table clifor add column customf4 text");
	  db.execSQL("alter table clifor add column customf5 text");
	  db.execSQL("alter table clifor add column customf6 text");
	  db.execSQL("alter table clifor add column customf7 text");
	  db.execSQL("alter table clifor add column customf8 text");
	  db.execSQL("alter table clifor add column customf9 text");

  }
  /**
   * Adds twelve ahc_incassi columns for the version-30 step. The eight text columns default to ''
   * and the three integer ones to 0, while ptdatdoc has no default and reads NULL in existing
   * rows.
   */
  public void addCustomFieldIncassi(SQLiteDatabase db){
    db.execSQL("alter table ahc_incassi add column ptcodval text default('')");
    db.execSQL("alter table ahc_incassi add column ptmodinc text default('')");
    db.execSQL("alter table ahc_incassi add column ptnumdev integer default(0)");
    db.execSQL("alter table ahc_incassi add column ptcodese text default('')");
    db.execSQL("alter table ahc_incassi add column ptserabb text default('')");
    db.execSQL("alter table ahc_incassi add column ptimpdoc integer default(0)");
    db.execSQL("alter table ahc_incassi add column ptalfdoc text default('')");
    db.execSQL("alter table ahc_incassi add column ptdespag text default('')");
    db.execSQL("alter table ahc_incassi add column ccflinso text default('')");
    db.execSQL("alter table ahc_incassi add column ptdescri text default('')");
    db.execSQL("alter table ahc_incassi add column ptnumdoc integer default(0)");
    db.execSQL("alter table ahc_incassi add column ptdatdoc text ");
  }

  /**
   * Builds a fixed CREATE TABLE for the table named by vat_operazioni_iva: __serial as an INTEGER
   * PRIMARY KEY AUTOINCREMENT column plus ten text columns, with itprofilo last. With a null db
   * the statement is built but not run. There is no IF NOT EXISTS, so it throws where onCreate or
   * the version-52 step already made the table.
   */
  public void createVatOperationTypeTable( SQLiteDatabase db)
  {
    StringBuilder query = new StringBuilder("CREATE TABLE ");
    query.append(vat_operazioni_iva.getTableName()).append(" ");

    query.append("(")
            .append("__serial INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("actipart TEXT, accatart TEXT, ")
            .append("actipclf TEXT, accatclf TEXT, ")
            .append("actipope TEXT, accatope TEXT, ")
            .append("acvociva TEXT, ivdesiva TEXT, ")
            .append("ivperiva TEXT, itprofilo TEXT")
            .append(")");

    if(db != null) db.execSQL(query.toString());
  }

  /**
   * Turns a Tabella into DDL: one CREATE TABLE listing every field with its type, followed by a
   * table-level PRIMARY KEY, then one CREATE INDEX per field the Tabella marks as indexed. The
   * PRIMARY KEY clause only names columns, so each key must also be among the fields getFields
   * returns. There must be at least one key, or the clause is empty and the statement fails. The
   * CREATE TABLE throws when the table already exists.
   */
  public void creaTabella(SQLiteDatabase db,Tabella t){
    StringBuilder query = new StringBuilder();
    query.append("" + "CREATE TABLE " + t.getTableName() + " (");

    ArrayList<String> keys = t.getKeys();

      //Adding the fields with their type
      Enumeration<String> e = t.getFields();
      while( e.hasMoreElements() ) {
          String keyName = e.nextElement();
          String keyType = t.getFieldType(keyName);
          // Every field ends with a comma, and the PRIMARY KEY clause that always follows is what
          // keeps the last comma valid.
          query.append(" " +  keyName + " " + keyType  + ",");
      }

      //Adding the last part of the query
      query.append(" PRIMARY KEY(");

      int k = 0;
      // Keys are joined with commas in getKeys order, and an autoincrement key gets AUTOINCREMENT
      // after its name. Keys a and b yield PRIMARY KEY(a,b)); and doc_sign's single key yields
      // PRIMARY KEY(adserial AUTOINCREMENT )); instead.
      for(; k < keys.size(); k++){
        query.append(keys.get(k));
        if(t.isAutoincrementKey(keys.get(k))) query.append(" AUTOINCREMENT ");
        if(k < keys.size() - 1) query.append(",");
      }
      query.append("));");
      db.execSQL(query.toString());

      //Indexing fields
      k = 1;
      e = t.getFields();
      while(e.hasMoreElements()){
        String fieldName = e.nextElement();
        if(t.isIndexedField(fieldName)){
          String indexQuery = "CREATE INDEX IF NOT EXISTS "+ t.getTableName()+"_"+k++ +" ON " + t.getTableName() + "(" +fieldName+ ")";
          db.execSQL(indexQuery);
        }
      }

  }
    /**
     * Describes every table in memory only, without touching the database. Each column that an
     * onUpgrade step adds also has to be declared here, so that onCreate produces the same
     * columns. Upgraded tables get new columns appended at the end, while onCreate places them
     * where they are declared, so column positions can differ between installs; this matters only
     * to code that reads columns by position.
     */
    private void creaSchemaTabelle(){
   	 
    	
    	// confprofili keeps one row per profile keyed by _id INT. The version-39 step rewrites its
    	// serverurl column.
    	profili = new Tabella("confprofili","Anagrafica Profili");
         profili.addKey("_id", INT);
         profili.addField("profilename", TEXT);
         profili.addField("utente", TEXT);
         profili.addField("password", TEXT);
         profili.addField("serverurl", TEXT);
         profili.addField("azienda", TEXT);
         profili.addField("esercizio", TEXT);
         profili.addField("imagepath", TEXT);
         profili.addField("attachpath", TEXT);
         profili.addField("setted", TEXT);
         
         // clifor rows are identified by code, type and profile together, so the same ancodice can
         // appear once for each antipcon and each profile. Most tables carry itprofilo in their
         // key the same way, which is what lets execQuery and delete scope by profile.
         clifor = new Tabella("clifor","Anagrafica Clienti Fornitori");
         clifor.addKey("ancodice", TEXT);
         clifor.addKey("antipcon", TEXT);
         clifor.addKey("itprofilo", TEXT);
         clifor.addField("andescri", TEXT);
         clifor.addField("andescr2", TEXT);
         clifor.addField("anindiri", TEXT);
         clifor.addField("anindir2", TEXT);
         clifor.addField("an___cap", TEXT);
         clifor.addField("anlocali", TEXT);
         clifor.addField("anprovin", TEXT);
         clifor.addField("annazion", TEXT);
         clifor.addField("antelefo", TEXT);
         clifor.addField("antelfax", TEXT);
         clifor.addField("annumcel", TEXT);
         clifor.addField("an_email", TEXT);
         clifor.addField("anindweb", TEXT);
         clifor.addField("anpariva", TEXT);
         clifor.addField("ancodfis", TEXT);
         clifor.addField("an1scont",REAL);
         clifor.addField("an2scont",REAL);
         clifor.addField("ancodpag", TEXT);
         clifor.addField("ancodval", TEXT);
         clifor.addField("ancodzon", TEXT);
         clifor.addField("andeszon", TEXT);
         clifor.addField("ancodag1", TEXT);
         clifor.addField("andesag1", TEXT);
         clifor.addField("ancodag2", TEXT);
         clifor.addField("andesag2", TEXT);
         clifor.addField("pasconto",REAL);
         clifor.addField("key_list", TEXT);
         clifor.addField("scaduto", TEXT);
         clifor.addField("ascadere", TEXT);
         clifor.addField("ascadere30", TEXT);
         clifor.addField("ascadere60", TEXT);
         clifor.addField("ascadere90", TEXT) ;
         clifor.addField("ascadere00", TEXT);
         clifor.addField("saldo", TEXT);
         clifor.addField("datsaldo", TEXT);
         clifor.addField("fido", TEXT);
         clifor.addField("padescri", TEXT);
         clifor.addField("ass_list", TEXT);
         clifor.addField("annumlis", TEXT);
         
         // latitude and longitude are REAL, so inserisciRecord stores them parsed as doubles, and
         // text that does not parse becomes 0.
         clifor.addField("latitude", REAL);
         clifor.addField("longitude", REAL);
         clifor.addField("elabcoord", TEXT);
         
         clifor.addField("no__note", TEXT);
         clifor.addField("no_stato", TEXT);
         clifor.addField("notipnom", TEXT);
         clifor.addField("nocodcon", TEXT);
         
         // Declared here for fresh installs; existing files get these twenty columns from
         // addCustomFieldClifor in the version-20 step.
         clifor.addField("customl0", TEXT);
         clifor.addField("customl1", TEXT);
         clifor.addField("customl2", TEXT);
         clifor.addField("customl3", TEXT);
         clifor.addField("customl4", TEXT);
         clifor.addField("customl5", TEXT);
         clifor.addField("customl6", TEXT);
         clifor.addField("customl7", TEXT);
         clifor.addField("customl8", TEXT);
         clifor.addField("customl9", TEXT);
         clifor.addField("customf0", TEXT);
         clifor.addField("customf1", TEXT);
         clifor.addField("customf2", TEXT);
         clifor.addField("customf3", TEXT);
         clifor.addField("customf4", TEXT);
         clifor.addField("customf5", TEXT);
         clifor.addField("customf6", TEXT);
         clifor.addField("customf7", TEXT);
         clifor.addField("customf8", TEXT);                        
         clifor.addField("customf9", TEXT);  
 		
         clifor.addField("anprebol", TEXT);
         clifor.addField("anchkfid", TEXT);
         clifor.addField("anflblve", TEXT);
         clifor.addField("anvalfid", TEXT);
         clifor.addField("fidatela", TEXT);
         clifor.addField("fiimppap", TEXT);
         clifor.addField("fiimppas", TEXT);
         clifor.addField("fiimpesc", TEXT);
         clifor.addField("fiimpeso", TEXT);
         clifor.addField("fiimpass", TEXT);
         clifor.addField("fiimpdin", TEXT);
         clifor.addField("fiimpord", TEXT);
         clifor.addField("fiimpddt", TEXT);
         clifor.addField("fiimpfat", TEXT);
         clifor.addField("ancodban", TEXT);
         clifor.addField("badesban", TEXT);
         clifor.addField("ancodiva", TEXT);
         clifor.addField("ivperiva", TEXT);

         clifor.addField("noflgsed", TEXT);
         
         clifor.addField("anspeinc", TEXT);
         clifor.addField("anflinca", TEXT);

         clifor.addField("ancodpec",TEXT);
         clifor.addField("ancodest",TEXT);
         clifor.addField("no___pec",TEXT);
         clifor.addField("nocodest",TEXT);
         clifor.addField("nocodute",TEXT);
         clifor.addField("noserial",TEXT);
         clifor.addField("nocoddes",TEXT);
         clifor.addField("noflgdis",TEXT);
         clifor.addField("notipcon",TEXT);
         clifor.addField("no__iban",TEXT);

         clifor.addField("nocodzon",TEXT);
         clifor.addField("noserlead",TEXT);

         clifor.addField("antipope",TEXT);
         clifor.addField("ancatope",TEXT);
         clifor.addField("ctscomax",TEXT);
         clifor.addField("ancatscm",TEXT);
         clifor.addField("csdescri",TEXT);
         clifor.addField("antarget",TEXT);
         
         // art_icol is keyed by cacodice and profile. arcodart is a plain field, so several
         // cacodice rows can carry the same arcodart.
         articoli = new Tabella("art_icol","Anagrafica Articoli");
         articoli.addKey("cacodice", TEXT);
         articoli.addKey("itprofilo", TEXT);
         articoli.addField("arcodart", TEXT);
         articoli.addField("ardesart", TEXT);
         articoli.addField("ardessup", TEXT);
         articoli.addField("arunmis1", TEXT);
         articoli.addField("arunmis2",TEXT);
         articoli.addField("arcodfam", TEXT);
         articoli.addField("argrumer", TEXT);
         articoli.addField("arcatomo", TEXT);
         articoli.addField("fadescri", TEXT);
         articoli.addField("gmdescri", TEXT);
         articoli.addField("omdescri", TEXT);
         articoli.addField("aroperat", TEXT);
         articoli.addField("armoltip", TEXT);
         articoli.addField("artipart", TEXT);
         articoli.addField("arcodmar", TEXT);
         articoli.addField("madescri", TEXT);
         articoli.addField("cacodvar", TEXT);
         articoli.addField("cadesart", TEXT);
         articoli.addField("cadesvar", TEXT);
         articoli.addField("catipcon", TEXT);
         articoli.addField("cacodcon", TEXT);
         articoli.addField("arcodiva", TEXT);
         articoli.addField("ardesiva", TEXT);
         articoli.addField("saldo", TEXT);
         articoli.addField("datasaldo", TEXT);
         articoli.addField("ar__note", TEXT);
         articoli.addField("key_list", TEXT);
         articoli.addField("ahimgart", TEXT);
         articoli.addField("ahpdfart", TEXT);
            articoli.addField("arperiva", TEXT);
            articoli.addField("arfllott", TEXT);
            
            articoli.addField("customl0", TEXT);
            articoli.addField("customl1", TEXT);
            articoli.addField("customl2", TEXT);
            articoli.addField("customl3", TEXT);
            articoli.addField("customl4", TEXT);
            articoli.addField("customl5", TEXT);
            articoli.addField("customl6", TEXT);
            articoli.addField("customl7", TEXT);
            articoli.addField("customl8", TEXT);
            articoli.addField("customl9", TEXT);
            articoli.addField("customf0", TEXT);
            articoli.addField("customf1", TEXT);
            articoli.addField("customf2", TEXT);
            articoli.addField("customf3", TEXT);
            articoli.addField("customf4", TEXT);
            articoli.addField("customf5", TEXT);
            articoli.addField("customf6", TEXT);
            articoli.addField("customf7", TEXT);
            articoli.addField("customf8", TEXT);
            articoli.addField("customf9", TEXT);        
            
            articoli.addField("arumdime",TEXT);
            articoli.addField("caunimis",TEXT);
            articoli.addField("caoperat",TEXT);
            articoli.addField("camoltip",TEXT);
            articoli.addField("arprezum",TEXT);
            articoli.addField("caprezum",TEXT);
            
            // These nine fields are REAL, like the version-15 ALTERs that added them as real, and
            // inserisciRecord parses them with Double.parseDouble.
            articoli.addField("arpeslor",REAL);
            articoli.addField("arpesnet",REAL);
		    articoli.addField("arpeslo2",REAL);
		    articoli.addField("arpesne2",REAL);
			articoli.addField("capesne3",REAL);
		    articoli.addField("capeslo3",REAL);
            articoli.addField("capezcon",REAL);
            articoli.addField("arpezco1",REAL);
            articoli.addField("arpezco2",REAL);
            articoli.addField("slqtaper",TEXT);
         articoli.addField("semaforo",TEXT);

            articoli.addField("arunmism",TEXT);
            articoli.addField("armoltim",TEXT);
            articoli.addField("arflgmul",TEXT);
            articoli.addField("arminven",TEXT);
         articoli.addField("artipope",TEXT);
         articoli.addField("arcatope",TEXT);

            articoli.addField("ardtinva",TEXT);
            articoli.addField("ardtobso",TEXT);

           articoli.addField("argrupro", TEXT);
           articoli.addField("gpdescri", TEXT);

           articoli.addField("slqtoper", TEXT);
           articoli.addField("artarget", TEXT);
         
         // listini rows are keyed by dl__guid and profile, so each price-list line is unique only
         // through that guid.
         listini = new Tabella("listini","Anagrafica Listini");
         listini.addKey("dl__guid", TEXT);
         listini.addKey("itprofilo", TEXT);
         listini.addField("lscodlis", TEXT);
         listini.addField("lsdeslis", TEXT);
         listini.addField("dlunimis", TEXT);
         listini.addField("dlscaini", TEXT);
         listini.addField("dlscafin", TEXT);
         listini.addField("dlprezzo", TEXT);
         listini.addField("dlscont1", TEXT);
         listini.addField("dlscont2", TEXT);
         listini.addField("dlscont3", TEXT);
         listini.addField("dlscont4", TEXT);
         listini.addField("dlpriori", TEXT);
         listini.addField("lstiplis", TEXT);
         listini.addField("lsflgpro", TEXT);
         listini.addField("key_list", TEXT);
         listini.addField("key_value", TEXT);
         listini.addField("lspriori", TEXT);
         listini.addField("dldatini", TEXT);
         listini.addField("dldatfin", TEXT);
         listini.addField("dlflciclo", TEXT);

         listini.addField("licodart", TEXT);
         listini.addField("lsvallis", TEXT);
         listini.addField("lsnovalu", TEXT);
         listini.addField("lsivalis", TEXT);
        listini.addField("dlpremin", TEXT);
         
         // The primary key combines cprownum, addocdev, itprofilo, adcodcau and adcodese, the last
         // one added further down, so a row is unique only within that whole combination. cprownum
         // is INT, so inserisciRecord truncates it: a record value of 3.9 becomes 3.
         doclocali = new Tabella("doc_local","Tabella documenti device");
         doclocali.addKey("cprownum", INT);
         doclocali.addKey("addocdev", TEXT);
         doclocali.addKey("itprofilo", TEXT);
         doclocali.addKey("adcodcau", TEXT);
         doclocali.addField("adcodice", TEXT);
         doclocali.addField("andescri", TEXT);
         doclocali.addField("adscocl1",REAL);
         doclocali.addField("adscocl2",REAL);
         doclocali.addField("adscopag",REAL);
         doclocali.addField("adtipcon", TEXT);
         doclocali.addField("adcodcon", TEXT);
         doclocali.addField("adunmis1", TEXT);
         doclocali.addField("adqtamov",REAL);
         doclocali.addField("adprezzo",REAL);
         doclocali.addField("adscont1",REAL);
         doclocali.addField("adscont2",REAL);
         doclocali.addField("adscont3",REAL);
         doclocali.addField("adscont4",REAL);
         doclocali.addField("adflomag", TEXT);
         doclocali.addField("addatins", TEXT);
         doclocali.addField("mvdatdoc", TEXT);
         doclocali.addField("addateva", TEXT);
         doclocali.addField("adflsinc", TEXT);
         doclocali.addField("adnote_1", TEXT);
         doclocali.addField("adnote_2", TEXT);
         doclocali.addField("adcodlis", TEXT);
         doclocali.addField("adscolis", TEXT);
         doclocali.addField("adtcolis", TEXT);
         doclocali.addField("adcoddes", TEXT);
         doclocali.addField("ddnomdes", TEXT);
         doclocali.addField("addesart", TEXT);
         doclocali.addField("totriga", TEXT);
         doclocali.addField("adcodpag", TEXT);
         doclocali.addField("padescri", TEXT);
         doclocali.addField("ad_stato", TEXT);
         doclocali.addField("mvnumdoc", TEXT);
         doclocali.addField("mvalfdoc", TEXT);
         doclocali.addField("mvdatdoc", TEXT);
         
         doclocali.addKey("adcodese", TEXT);
         doclocali.addField("adspetra",REAL);
         doclocali.addField("adalitra",REAL);
         doclocali.addField("adimpiva",REAL);
         doclocali.addField("adcodiva", TEXT);
         doclocali.addField("adperiva",REAL);
         doclocali.addField("adcontra", TEXT);
         doclocali.addField("adcodart", TEXT);
         doclocali.addField("adflveac", TEXT);
         doclocali.addField("adcatdoc", TEXT);
         
         doclocali.addField("adserdge", TEXT);
         doclocali.addField("adrowdge", TEXT);
         doclocali.addField("netriga",REAL);
         doclocali.addField("adcodvar", TEXT);
         doclocali.addField("adserial", TEXT);
         doclocali.addField("adnomdev", TEXT);
         doclocali.addField("adsednom", TEXT);
         doclocali.addField("adaccont", TEXT);
         doclocali.addField("adcodlot", TEXT);
         

         doclocali.addField("adcodban", TEXT);
         doclocali.addField("addesban", TEXT);
         
         doclocali.addField("adnumcol",REAL);
		doclocali.addField("adtnucol",REAL);
		doclocali.addField("adscont5",REAL);
		
		doclocali.addField("admodinc", TEXT);
		doclocali.addField("adivainc", TEXT);
		doclocali.addField("adaliinc", TEXT);
		doclocali.addField("adspeinc", TEXT);
		
		doclocali.addField("adcodval", TEXT);
        doclocali.addField("adcodute", TEXT);
        doclocali.addField("adserrid", TEXT);
        doclocali.addField("adflgsed", TEXT);
        doclocali.addField("adtipint", TEXT);
        doclocali.addField("adsernom", TEXT);
        doclocali.addField("noserial", TEXT);
        doclocali.addField("adpecfat", TEXT);
        doclocali.addField("adcodest", TEXT);

        doclocali.addField("adflgevd", TEXT);
        doclocali.addField("adivaese", TEXT);
        doclocali.addField("adperese", TEXT);

         doclocali.addField("adcodcom", TEXT);
         doclocali.addField("adtipatt", TEXT);
         doclocali.addField("adcodatt", TEXT);
         doclocali.addField("admotint", TEXT);
         doclocali.addField("adrismot", TEXT);
         doclocali.addField("adlavese", TEXT);
         doclocali.addField("adintris", TEXT);
         doclocali.addField("adintini", TEXT);
         doclocali.addField("adintfin", TEXT);
         doclocali.addField("adpauini", TEXT);
         doclocali.addField("adpaufin", TEXT);
         doclocali.addField("adtotore", TEXT);
         doclocali.addField("adtcodco", TEXT);
         doclocali.addField("adttipat", TEXT);
         doclocali.addField("adtcodat", TEXT);

         doclocali.addField("adnumest", TEXT);
         doclocali.addField("adalfest", TEXT);
         doclocali.addField("addatest", TEXT);

         doclocali.addField("adcodpor", TEXT);
         doclocali.addField("adtipart", TEXT);
         doclocali.addField("adtipoma", TEXT);

         // Declared here for fresh installs; upgraded files get both columns from the version-67
         // step.
         doclocali.addField("ad_price_list_id", TEXT);
         doclocali.addField("ad_discounts_list_id", TEXT);



         // Backup layout used only by the version-23 step. The copy names the columns of the old
         // doc_local, so each of them must also be declared here.
         doclocali_bck = new Tabella("doc_local_bck","Tabella documenti device");
         doclocali_bck.addKey("cprownum", INT);
         doclocali_bck.addKey("addocdev", TEXT);
         doclocali_bck.addKey("itprofilo", TEXT);
         doclocali_bck.addKey("adcodcau", TEXT);
         doclocali_bck.addField("adcodice", TEXT);
         doclocali_bck.addField("andescri", TEXT);
         doclocali_bck.addField("adscocl1",REAL);
         doclocali_bck.addField("adscocl2",REAL);
         doclocali_bck.addField("adscopag",REAL);
         doclocali_bck.addField("adtipcon", TEXT);
         doclocali_bck.addField("adcodcon", TEXT);
         doclocali_bck.addField("adunmis1", TEXT);
         doclocali_bck.addField("adqtamov",REAL);
         doclocali_bck.addField("adprezzo",REAL);
         doclocali_bck.addField("adscont1",REAL);
         doclocali_bck.addField("adscont2",REAL);
         doclocali_bck.addField("adscont3",REAL);
         doclocali_bck.addField("adscont4",REAL);
         doclocali_bck.addField("adflomag", TEXT);
         doclocali_bck.addField("addatins", TEXT);
         doclocali_bck.addField("mvdatdoc", TEXT);
         doclocali_bck.addField("addateva", TEXT);
         doclocali_bck.addField("adflsinc", TEXT);
         doclocali_bck.addField("adnote_1", TEXT);
         doclocali_bck.addField("adnote_2", TEXT);
         doclocali_bck.addField("adcodlis", TEXT);
         doclocali_bck.addField("adscolis", TEXT);
         doclocali_bck.addField("adtcolis", TEXT);
         doclocali_bck.addField("adcoddes", TEXT);
         doclocali_bck.addField("ddnomdes", TEXT);
         doclocali_bck.addField("addesart", TEXT);
         doclocali_bck.addField("totriga", TEXT);
         doclocali_bck.addField("adcodpag", TEXT);
         doclocali_bck.addField("padescri", TEXT);
         doclocali_bck.addField("ad_stato", TEXT);
         doclocali_bck.addField("mvnumdoc", TEXT);
         doclocali_bck.addField("mvalfdoc", TEXT);
         doclocali_bck.addField("mvdatdoc", TEXT);

         doclocali_bck.addKey("adcodese", TEXT);
         doclocali_bck.addField("adspetra",REAL);
         doclocali_bck.addField("adalitra",REAL);
         doclocali_bck.addField("adimpiva",REAL);
         doclocali_bck.addField("adcodiva", TEXT);
         doclocali_bck.addField("adperiva",REAL);
         doclocali_bck.addField("adcontra", TEXT);
         doclocali_bck.addField("adcodart", TEXT);
         doclocali_bck.addField("adflveac", TEXT);
         doclocali_bck.addField("adcatdoc", TEXT);

         doclocali_bck.addField("adserdge", TEXT);
         doclocali_bck.addField("adrowdge", TEXT);
         doclocali_bck.addField("netriga",REAL);
         doclocali_bck.addField("adcodvar", TEXT);
         doclocali_bck.addField("adserial", TEXT);
         doclocali_bck.addField("adnomdev", TEXT);
         doclocali_bck.addField("adsednom", TEXT);
         doclocali_bck.addField("adaccont", TEXT);
         doclocali_bck.addField("adcodlot", TEXT);


         doclocali_bck.addField("adcodban", TEXT);
         doclocali_bck.addField("addesban", TEXT);

         doclocali_bck.addField("adnumcol",REAL);
         doclocali_bck.addField("adtnucol",REAL);
         doclocali_bck.addField("adscont5",REAL);

         doclocali_bck.addField("admodinc", TEXT);
         doclocali_bck.addField("adivainc", TEXT);
         doclocali_bck.addField("adaliinc", TEXT);
         doclocali_bck.addField("adspeinc", TEXT);

         doclocali_bck.addField("adcodval", TEXT);
         doclocali_bck.addField("adcodute", TEXT);
         doclocali_bck.addField("adserrid", TEXT);
         doclocali_bck.addField("adflgsed", TEXT);
         doclocali_bck.addField("adtipint", TEXT);
         doclocali_bck.addField("adsernom", TEXT);
         doclocali_bck.addField("noserial", TEXT);
         doclocali_bck.addField("adpecfat", TEXT);
         doclocali_bck.addField("adcodest", TEXT);

         doclocali_bck.addField("adflgevd", TEXT);
         doclocali_bck.addField("adivaese", TEXT);
         doclocali_bck.addField("adperese", TEXT);


         doclocali_bck.addField("adcodcom", TEXT);
         doclocali_bck.addField("adtipatt", TEXT);
         doclocali_bck.addField("adcodatt", TEXT);
         doclocali_bck.addField("admotint", TEXT);
         doclocali_bck.addField("adrismot", TEXT);
         doclocali_bck.addField("adlavese", TEXT);
         doclocali_bck.addField("adintris", TEXT);
         doclocali_bck.addField("adintini", TEXT);
         doclocali_bck.addField("adintfin", TEXT);
         doclocali_bck.addField("adpauini", TEXT);
         doclocali_bck.addField("adpaufin", TEXT);
         doclocali_bck.addField("adtotore", TEXT);
         doclocali_bck.addField("adtcodco", TEXT);
         doclocali_bck.addField("adttipat", TEXT);
         doclocali_bck.addField("adtcodat", TEXT);

         doclocali_bck.addField("adnumest", TEXT);
         doclocali_bck.addField("adalfest", TEXT);
         doclocali_bck.addField("addatest", TEXT);

         doclocali_bck.addField("adcodpor", TEXT);


         // cloudcau is keyed by profile and idcodcau, one row per code per profile. iddocdev is
         // its only INT field, so inserisciRecord converts just that one to an int and stores the
         // others as given text.
         cloudcau = new Tabella("cloudcau","Anagrafica causali device");
         cloudcau.addKey("itprofilo", TEXT);
         cloudcau.addKey("idcodcau", TEXT);
         cloudcau.addField("idcladoc", TEXT);
         cloudcau.addField("iddescri", TEXT);
         cloudcau.addField("idflveac", TEXT);
         cloudcau.addField("idtipcon", TEXT);
         cloudcau.addField("idcladoc", TEXT);
         cloudcau.addField("idflpref", TEXT);
         cloudcau.addField("idappgen", TEXT);
         cloudcau.addField("idlisbas", TEXT);
         cloudcau.addField("idpregen", TEXT);
         cloudcau.addField("idpreute", TEXT);
         cloudcau.addField("idediprg", TEXT);
         cloudcau.addField("idedipru", TEXT);
         cloudcau.addField("idalitra", TEXT);
         cloudcau.addField("idultprg", TEXT);
         cloudcau.addField("idultpru", TEXT);
         cloudcau.addField("idflgpro", TEXT);
         cloudcau.addField("iddocdev", INT);
         cloudcau.addField("idnoming", TEXT);
         cloudcau.addField("idnominu", TEXT);
         cloudcau.addField("idsttgen", TEXT);
         cloudcau.addField("idsttute", TEXT);
         cloudcau.addField("idediumg", TEXT);
         cloudcau.addField("idediumu", TEXT);
         cloudcau.addField("idflcasc", TEXT);
         
         cloudcau.addField("idtipomg", TEXT);
         cloudcau.addField("idtipomu", TEXT);
         cloudcau.addField("caalfdoc", TEXT);
         cloudcau.addField("idblobog", TEXT);
         cloudcau.addField("idblobou", TEXT);
         
         cloudcau.addField("cacaures", TEXT);
         cloudcau.addField("idscon5g", TEXT);
         cloudcau.addField("idscon5u", TEXT);
         cloudcau.addField("idtxtli1g", TEXT);
         cloudcau.addField("idtxtli1u", TEXT);
         cloudcau.addField("idtxtli2g", TEXT);
         cloudcau.addField("idtxtli2u", TEXT);
         
         cloudcau.addField("idchkfig", TEXT);
         cloudcau.addField("idchkfiu", TEXT);
        
         cloudcau.addField("tdcodlis", TEXT);
		cloudcau.addField("idbloprg", TEXT);
		cloudcau.addField("idblopru", TEXT);
		cloudcau.addField("idedipgg", TEXT);
		cloudcau.addField("idedipgu", TEXT);
		cloudcau.addField("idediscg", TEXT);
		cloudcau.addField("idediscu", TEXT);
		cloudcau.addField("idnomagg", TEXT);
		cloudcau.addField("idnomagu", TEXT);
		cloudcau.addField("idflimpe", TEXT);
		cloudcau.addField("idflordi", TEXT);
		cloudcau.addField("idflrise", TEXT);
		
		cloudcau.addField("idtxtemg", TEXT);
		cloudcau.addField("idtxtemu", TEXT);
		
		cloudcau.addField("idedibag", TEXT);
		
		cloudcau.addField("idbloveg", TEXT);
		cloudcau.addField("idbloveu", TEXT);
		cloudcau.addField("idacccog", TEXT);
		cloudcau.addField("idacccou", TEXT);

		cloudcau.addField("idstaage", TEXT);
		cloudcau.addField("idspetra", TEXT);
		cloudcau.addField("ideditra", TEXT);
        cloudcau.addField("idflspin", TEXT);
        cloudcau.addField("caflgdis", TEXT);
        cloudcau.addField("idedifat", TEXT);
        cloudcau.addField("idedibau", TEXT);
        cloudcau.addField("idattoma", TEXT);

        cloudcau.addField("idautpre", TEXT);
        cloudcau.addField("idflgcom", TEXT);

        cloudcau.addField("idflgrap", TEXT);
        cloudcau.addField("idflgnov", TEXT);
        cloudcau.addField("tdnumsco", TEXT);

        cloudcau.addField("idrifest", TEXT);

        cloudcau.addField("idattpor", TEXT);
        cloudcau.addField("idedides", TEXT);
        cloudcau.addField("idchkprz", TEXT);
        cloudcau.addField("idattspe", TEXT);

        cloudcau.addField("idctipom", TEXT);

        cloudcau.addField("idblocn2", TEXT);
        cloudcau.addField("idchksed", TEXT);

        cloudcau.addField("idflglis", TEXT);

        cloudcau.addField("catarget", TEXT);


         // Keyed by accodcau, cprownum and itprofilo. Here cprownum is TEXT, so values are stored
         // as given and compare as text, where '10' sorts before '9', unlike doc_local, where
         // cprownum is INT.
         cloudcau_dett = new Tabella("cloudcau_dett","Dettaglio causali");
         cloudcau_dett.addKey("accodcau", TEXT);
         cloudcau_dett.addKey("cprownum", TEXT);
         cloudcau_dett.addKey("itprofilo", TEXT);
         cloudcau_dett.addField("cproword", TEXT);
         cloudcau_dett.addField("accodice", TEXT);
         cloudcau_dett.addField("acqtamov", TEXT);
         cloudcau_dett.addField("acunimis", TEXT);
         
        
         
         // Five-column key: profile, pttipcon, ptcodcon, ptnumpar and ptdatsca. ptimpdoc and
         // scaduto are REAL, so inserisciRecord stores them as doubles, or 0 when the text does
         // not parse.
         partite = new Tabella("partite","Elenco scadenze");
         partite.addKey("itprofilo", TEXT);
         partite.addKey("pttipcon", TEXT);
         partite.addKey("ptcodcon", TEXT);
         partite.addKey("ptnumpar", TEXT);
         partite.addKey("ptdatsca", TEXT);
         partite.addField("ptnumdoc", TEXT);
         partite.addField("ptdatdoc", TEXT);
         partite.addField("ptalfdoc", TEXT);
         partite.addField("ptimpdoc", REAL);
         partite.addField("ptmodpag", TEXT);
         partite.addField("ptdatagg", TEXT);
         partite.addField("ptdespag", TEXT);
         partite.addField("scaduto", REAL);
         partite.addField("ccflinso", TEXT);

         
         partite.addField("mvserial", TEXT);
		
		partite.addField("pt_stato", TEXT);
		partite.addField("ptdescri", TEXT);
		
		partite.addField("ptcodval", TEXT);

        partite.addField("ptcodage", TEXT);
        partite.addField("agdesage", TEXT);
         
         // Four-column key of profile, ddcodice, ddtipcon and ddcoddes. The version-45 step
         // indexes the last three by name.
         desdive = new Tabella("des_dive","Anagrafica sedi diverse");
         desdive.addKey("itprofilo", TEXT);
         desdive.addKey("ddcodice", TEXT);
         desdive.addKey("ddtipcon", TEXT);
         desdive.addKey("ddcoddes", TEXT);
         desdive.addField("ddtiprif", TEXT);
         desdive.addField("dd___cap", TEXT);
         desdive.addField("ddlocali", TEXT);
         desdive.addField("ddnomdes", TEXT);
         desdive.addField("ddindiri", TEXT);
         desdive.addField("ddprovin", TEXT);
         desdive.addField("ddcodnaz", TEXT);
         desdive.addField("ddperson", TEXT);
         desdive.addField("ddtelefo", TEXT);
         desdive.addField("dd_email", TEXT);
         desdive.addField("dd__note", TEXT);
         desdive.addField("ddfldefa", TEXT);
         
         desdive.addField("latitude", REAL);
         desdive.addField("longitude", REAL);
         desdive.addField("elabcoord", TEXT);
         
         desdive.addField("notipnom", TEXT);
         
         desdive.addField("ddtelfax", TEXT);

         desdive.addField("noflgsed", TEXT);
         desdive.addField("nocodcon", TEXT);

         desdive.addField("dn___pec", TEXT);
         
         // Four-column key. The version-58 step drops this table and recreates it from this
         // definition.
         contatti = new Tabella("contatti","Anagrafica Contatti");
         contatti.addKey("itprofilo", TEXT);
         contatti.addKey("cocodcon", TEXT);
         contatti.addKey("cotipcon", TEXT);
         contatti.addKey("cprownum", TEXT);
         contatti.addField("cotipdat", TEXT);
         contatti.addField("coindmai", TEXT);
         contatti.addField("conumcel", TEXT);
         contatti.addField("conumtel", TEXT);
         contatti.addField("corifper", TEXT);
         
         
         // One row per profile, mvtipcon, mvcodcon and mvcodart. inserisciRecord with tipo 2
         // replaces the existing row for that combination, while any other tipo keeps it and drops
         // the new one.
         ultcosti = new Tabella("ultcost","Tabella ultimi prezzi clienti");
         ultcosti.addKey("itprofilo", TEXT);
         ultcosti.addKey("mvtipcon", TEXT);
         ultcosti.addKey("mvcodcon", TEXT);
         ultcosti.addKey("mvcodart", TEXT);
         ultcosti.addField("mvprezzo", REAL);
         ultcosti.addField("mvscont1", REAL);
         ultcosti.addField("mvscont2", REAL);
         ultcosti.addField("mvscont3", REAL);
			ultcosti.addField("mvscont4", REAL);
			ultcosti.addField("utdv", TEXT);
		
		ultcosti.addField("mvunimis", TEXT);

		ultcosti.addField("mvserial", TEXT);
		ultcosti.addField("mvdatdoc", TEXT);
		ultcosti.addField("mvnumdoc", TEXT);
		ultcosti.addField("mvalfdoc", TEXT);
		ultcosti.addField("mvqtamov", TEXT);
		ultcosti.addField("count_doc", TEXT);
		ultcosti.addField("mvflveac", TEXT);
		
		// Keyed by profile and sdcodice. Upgraded files get the sdtipo columns below from the
		// version-68 step.
		ahc_stodoc = new Tabella("ahc_stodoc","Testata Statistiche");
		ahc_stodoc.addKey("itprofilo", TEXT);
		ahc_stodoc.addKey("sdcodice", TEXT);
		ahc_stodoc.addField("sd__tipo", TEXT);
		ahc_stodoc.addField("sdflgpre", TEXT);
		ahc_stodoc.addField("sddescri", TEXT);
		ahc_stodoc.addField("sdlabeldm", TEXT);
		ahc_stodoc.addField("sdlabel1a", TEXT);
		ahc_stodoc.addField("sdlabel1b", TEXT);
		ahc_stodoc.addField("sdlabel2a", TEXT);
		ahc_stodoc.addField("sdlabel2b", TEXT);
		ahc_stodoc.addField("sdlabel3a", TEXT);
		ahc_stodoc.addField("sdlabel3b", TEXT);
		ahc_stodoc.addField("sdlabel4a", TEXT);
		ahc_stodoc.addField("sdlabel4b", TEXT);
		ahc_stodoc.addField("sdlabel5a", TEXT);
		ahc_stodoc.addField("sdlabel5b", TEXT);
		ahc_stodoc.addField("sd_ciclo", TEXT);
		ahc_stodoc.addField("sdflgtot", TEXT);
		
		ahc_stodoc.addField("sdgescar", TEXT);
		ahc_stodoc.addField("sdfilsed", TEXT);

        ahc_stodoc.addField("sdcaraut", TEXT);

        ahc_stodoc.addField("sdtipo0a", TEXT);
        ahc_stodoc.addField("sdtipo0b", TEXT);
        ahc_stodoc.addField("sdtipo1a", TEXT);
        ahc_stodoc.addField("sdtipo1b", TEXT);
        ahc_stodoc.addField("sdtipo2a", TEXT);
        ahc_stodoc.addField("sdtipo2b", TEXT);
        ahc_stodoc.addField("sdtipo3a", TEXT);
        ahc_stodoc.addField("sdtipo3b", TEXT);
        ahc_stodoc.addField("sdtipo4a", TEXT);
        ahc_stodoc.addField("sdtipo4b", TEXT);
        ahc_stodoc.addField("sdtipo5a", TEXT);
        ahc_stodoc.addField("sdtipo5b", TEXT);


		// The only key, stserial, is declared INTEGER, which SQLite uses as the rowid. The first
		// inserisciRecord overload skips stserial, so SQLite assigns the next rowid. itprofilo is
		// an ordinary field here and not part of the key.
		statistiche = new Tabella("statistiche","Anagrafica Statistiche");
		statistiche.addKey("stserial", "INTEGER");
		statistiche.addField("itprofilo", TEXT);
		statistiche.addField("data_agg", TEXT);
		statistiche.addField("sdcodice", TEXT);
		statistiche.addField("mvtipcon", TEXT);
		statistiche.addField("mvcodcon", TEXT);
		statistiche.addField("andescri", TEXT);
		statistiche.addField("mvcodice", TEXT);
		statistiche.addField("cadesart", TEXT);
		statistiche.addField("mvunimis", TEXT);
		statistiche.addField("campo1a", TEXT);
		statistiche.addField("campo1b", TEXT);
		statistiche.addField("campo2a", TEXT);
		statistiche.addField("campo2b", TEXT);
		statistiche.addField("campo3a", TEXT);
		statistiche.addField("campo3b", TEXT);
		statistiche.addField("campo4a", TEXT);
		statistiche.addField("campo4b", TEXT);
		statistiche.addField("campo5a", TEXT);
		statistiche.addField("campo5b", TEXT);
		statistiche.addField("mvseddes", TEXT);
		statistiche.addField("stdimgen", TEXT);
		
		// Five-column key of profile, accodcau, accodcon, actipcon and accodice, so per profile
		// there is at most one row for each accodice under the same accodcau, actipcon and
		// accodcon. Quantity and price fields are TEXT and are stored exactly as the record
		// supplies them.
		artcarr = new Tabella("art_carr","Contenuto Carrello");
		artcarr.addKey("itprofilo", TEXT);
		artcarr.addKey("accodcau", TEXT);
		artcarr.addKey("accodcon", TEXT);
		artcarr.addKey("actipcon", TEXT);
		artcarr.addKey("accodice", TEXT);
		artcarr.addField("acdescau", TEXT);
		artcarr.addField("acdesart", TEXT);
		artcarr.addField("acdescri", TEXT);
		artcarr.addField("acqtamov", TEXT);
		artcarr.addField("acprezzo", TEXT);
		artcarr.addField("acscont1", TEXT);
		artcarr.addField("acscont2", TEXT);
		artcarr.addField("acscont3", TEXT);
		artcarr.addField("acscont4", TEXT);
		artcarr.addField("acflomag", TEXT);
		artcarr.addField("ac_lotto", TEXT);
		artcarr.addField("acunmis1", TEXT);
		artcarr.addField("acactive", TEXT);
		artcarr.addField("acactgen", TEXT);
        artcarr.addField("acflulpr", TEXT);

        artcarr.addField("acqtagift", TEXT);

        artcarr.addField("ac_price_list_id", TEXT);
        artcarr.addField("ac_discounts_list_id", TEXT);

        
        // Seven-column key ending in cprownum INTEGER. ptnumdev, ptimpdoc and ptnumdoc are INTEGER
        // rather than INT, so inserisciRecord passes their raw text and SQLite's integer affinity
        // converts it on write: '12' is stored as 12, while 'abc' stays text.
        incassi = new Tabella("ahc_incassi","Anagrafica incassi");
        incassi.addKey("ptnumpar", TEXT);
        incassi.addKey("ptdatsca", TEXT);
        incassi.addKey("pttipcon", TEXT);
        incassi.addKey("ptcodcon", TEXT);
        incassi.addKey("ptmodpag",TEXT);
        incassi.addKey("itprofilo", TEXT);
        incassi.addKey("cprownum",INTEGER);
        
        incassi.addField("pt_segno", TEXT);
        incassi.addField("pttotimp", REAL);
        incassi.addField("ptdatinc", TEXT);
		incassi.addField("pt__note", TEXT);
		
		incassi.addField("pt_stato", TEXT);
		
		incassi.addField("ptcodval", TEXT);
		
        incassi.addField("ptmodinc", TEXT);
        incassi.addField("ptnumdev", INTEGER);
        incassi.addField("ptcodese", TEXT);
        incassi.addField("ptserabb", TEXT);
        incassi.addField("ptimpdoc", INTEGER);
        incassi.addField("ptalfdoc", TEXT);
        incassi.addField("ptdespag", TEXT);
        incassi.addField("ccflinso", TEXT);
        incassi.addField("ptdescri", TEXT);
        incassi.addField("ptnumdoc", INTEGER);
        incassi.addField("ptdatdoc", TEXT);

        lottiart = new Tabella("lottiart","Anagrafica lotti");
        lottiart.addKey("locodice", TEXT);
        lottiart.addKey("locodart", TEXT);
        lottiart.addKey("itprofilo", TEXT);
        lottiart.addField("lotipcon", TEXT);
        lottiart.addField("locodcon", TEXT);
        lottiart.addField("lodescon", TEXT);
        lottiart.addField("lolotfor", TEXT);
        lottiart.addField("lodatcre", TEXT);
        lottiart.addField("lodatsca", TEXT);
        lottiart.addField("lo__note", TEXT);
        lottiart.addField("loflstat", TEXT);
        lottiart.addField("lo_saldo", TEXT);
        lottiart.addField("lottoart", TEXT);
        
        nazioni = new Tabella("nazioni","Anagrafica Nazioni");
        nazioni.addKey("nacodnaz", TEXT);
        nazioni.addKey("itprofilo", TEXT);
        nazioni.addField("nadesnaz", TEXT);
        nazioni.addField("nacodiso", TEXT);
        nazioni.addField("nacodval", TEXT);
		
		pagamenti = new Tabella("pagamenti","Pagamenti");
		pagamenti.addKey("itprofilo", TEXT);
		pagamenti.addKey("pacodice", TEXT);
		pagamenti.addField("padescri", TEXT);
		pagamenti.addField("paobiban", TEXT);
		pagamenti.addField("pasconto", REAL);

		pagamenti.addField("pavalinc", TEXT);
		pagamenti.addField("paspeinc", TEXT);
		pagamenti.addField("pavalin2", TEXT);
		pagamenti.addField("paspein2", TEXT);
        
        categorie_catalogo = new Tabella("categorie_catalogo","Categorie Catalogo");
        categorie_catalogo.addKey("itprofilo", TEXT);
        categorie_catalogo.addKey("cccodice", TEXT);
        categorie_catalogo.addField("ccdescri", TEXT);
        categorie_catalogo.addField("cccatpad", TEXT);
        
        // The definition is named associazioni, but its table is associazioni_catalogo. All three
        // columns form the key, so the table holds no non-key data, and inserisciRecord either
        // ignores or replaces a repeated association.
        associazioni = new Tabella("associazioni_catalogo","Associazioni Catalogo");
        associazioni.addKey("itprofilo", TEXT);
        associazioni.addKey("accodart", TEXT);
        associazioni.addKey("accatego", TEXT);
        
        mod_incasso = new Tabella("mod_incasso","Modalità di incasso");
        mod_incasso.addKey("itprofilo", TEXT);
        mod_incasso.addKey("micodice", TEXT);
        mod_incasso.addField("midescri", TEXT);

		valute = new Tabella("valute","Elenco valute");
		valute.addKey("vacodval", TEXT);
		valute.addKey("itprofilo", TEXT);
		valute.addField("vadesval", TEXT);
        valute.addField("vasimval", TEXT);
        valute.addField("vadecuni", TEXT);
        valute.addField("vadectot", TEXT);
        valute.addField("vacodiso", TEXT);
        valute.addField("valinval", TEXT);

        // The table name is banche; getBanksTable returns this definition.
        banks = new Tabella("banche","Elenco banche");
        banks.addKey("bacodban", TEXT);
        banks.addKey("itprofilo", TEXT);
        banks.addField("badesban", TEXT);

        // adserial is the single autoincrement key, and itprofilo is a plain field.
        // inserisciRecord does not skip adserial, so the record's own value is written;
        // AUTOINCREMENT picks a number only when an insert leaves adserial NULL.
        doc_sign = new Tabella("doc_sign", "Tabella firma documenti");
        doc_sign.addAutoIncrementKey("adserial", INTEGER);
        doc_sign.addField("addocdev", TEXT);
        doc_sign.addField("adcodcau", TEXT);
        doc_sign.addField("adcodese", TEXT);
        doc_sign.addField("ad_firma", TEXT);
        doc_sign.addField("adcodute", TEXT);
        doc_sign.addField("itprofilo", TEXT);



        zone = new Tabella("zone", "Tabella delle zone");
        zone.addKey("zocodzon", TEXT);
        zone.addKey("itprofilo", TEXT);
        zone.addField("zodeszon", TEXT);

        // Keyed by cncodcan, atcodatt and attipatt without itprofilo, so rows from different
        // profiles with the same three values conflict on the key. itprofilo is a plain field
        // here.
        commesse_attivita = new Tabella("commesse_attivita", "Tabella delle commesse ed attività");
        commesse_attivita.addKey("cncodcan", TEXT);
        commesse_attivita.addKey("atcodatt", TEXT);
        commesse_attivita.addKey("attipatt", TEXT);
        commesse_attivita.addField("cntipcon", TEXT);
        commesse_attivita.addField("cncodcon", TEXT);
        commesse_attivita.addField("cndescan", TEXT);
        commesse_attivita.addField("atdescri", TEXT);

        commesse_attivita.addField("itprofilo", TEXT);

        tipi_attivita = new Tabella("tipi_attivita", "Tabella dei tipi attività");
        tipi_attivita.addKey("tvcodice", TEXT);
        tipi_attivita.addKey("itprofilo", TEXT);
        tipi_attivita.addField("tvdescri", TEXT);
        tipi_attivita.addField("tvcodcau", TEXT);

        modelli_risposta = new Tabella("modelli_risposta", "Tabella dei modelli di risposta");
        modelli_risposta.addKey("mrcodris", TEXT);
        modelli_risposta.addKey("itprofilo", TEXT);
        modelli_risposta.addKey("mrdescri", TEXT);
        modelli_risposta.addField("mrdescri", TEXT);
        modelli_risposta.addField("mrdescri", TEXT);
        modelli_risposta.addField("mrvalris", TEXT);

        lead = new Tabella("lead", "Tabella dei lead");
        lead.addKey("leserial", TEXT);
        lead.addKey("itprofilo", TEXT);
        lead.addField("ledescri", TEXT);
        lead.addField("ledescr2", TEXT);
        lead.addField("leindiri", TEXT);
        lead.addField("leindir2", TEXT);
        lead.addField("le___cap", TEXT);
        lead.addField("lelocali", TEXT);
        lead.addField("leprovin", TEXT);
        lead.addField("lenazion", TEXT);
        lead.addField("letelefo", TEXT);
        lead.addField("lenumcel", TEXT);
        lead.addField("leindweb", TEXT);
        lead.addField("le_email", TEXT);
        lead.addField("le__note", TEXT);
        lead.addField("lerifper", TEXT);
        lead.addField("lecodzon", TEXT);
        lead.addField("lefield0", TEXT);
        lead.addField("lefield1", TEXT);
        lead.addField("lefield2", TEXT);
        lead.addField("lefield3", TEXT);
        lead.addField("lefield4", TEXT);
        lead.addField("lefield5", TEXT);
        lead.addField("lefield6", TEXT);
        lead.addField("lefield7", TEXT);
        lead.addField("lefield8", TEXT);
        lead.addField("lefield9", TEXT);
        lead.addField("lecodcat", TEXT);
        lead.addField("leflgpro", TEXT);
        lead.addField("leflgdel", TEXT);
        lead.addField("lecodfis", TEXT);
        lead.addField("lepariva", TEXT);
        lead.addField("edited", TEXT);

        // A table separate from categorie_catalogo, although both use cccodice and itprofilo as
        // key.
        categorie = new Tabella("categorie", "Tabella delle categorie per CRM");
        categorie.addKey("cccodice", TEXT);
        categorie.addKey("itprofilo", TEXT);
        categorie.addField("ccdescri", TEXT);
        categorie.addField("ccpincol", TEXT);
        categorie.addField("ccgioriv", TEXT);

        attivita = new Tabella("attivita", "Tabella delle attività");
        attivita.addKey("atserial", TEXT);
        attivita.addKey("itprofilo", TEXT);
        attivita.addField("atserial", TEXT);
        attivita.addField("atdatini", TEXT);
        attivita.addField("atoraini", TEXT);
        attivita.addField("atdatfin", TEXT);
        attivita.addField("atorafin", TEXT);
        attivita.addField("atnote", TEXT);
        attivita.addField("atstato", TEXT);
        attivita.addField("atoggett", TEXT);
        attivita.addField("attipcon", TEXT);
        attivita.addField("atcodcon", TEXT);
        attivita.addField("atdescon", TEXT);
        attivita.addField("attipint", TEXT);
        attivita.addField("atcodsed", TEXT);
        attivita.addField("atnomdes", TEXT);
        attivita.addField("atindiri", TEXT);
        attivita.addField("atlocali", TEXT);
        attivita.addField("at___cap", TEXT);
        attivita.addField("atprovin", TEXT);
        attivita.addField("atcodnom", TEXT);
        attivita.addField("atsednom", TEXT);
        attivita.addField("atsernom", TEXT);
        attivita.addField("atfield0", TEXT);
        attivita.addField("atfield1", TEXT);
        attivita.addField("atfield2", TEXT);
        attivita.addField("atfield3", TEXT);
        attivita.addField("atfield4", TEXT);
        attivita.addField("atfield5", TEXT);
        attivita.addField("atfield6", TEXT);
        attivita.addField("atfield7", TEXT);
        attivita.addField("atfield8", TEXT);
        attivita.addField("atfield9", TEXT);
        attivita.addField("atflag_0", TEXT);
        attivita.addField("atflag_1", TEXT);
        attivita.addField("atflag_2", TEXT);
        attivita.addField("atflag_3", TEXT);
        attivita.addField("atflag_4", TEXT);
        attivita.addField("atflag_5", TEXT);
        attivita.addField("atflag_6", TEXT);
        attivita.addField("atflag_7", TEXT);
        attivita.addField("atflag_8", TEXT);
        attivita.addField("atflag_9", TEXT);
        attivita.addField("calendarid", TEXT);
        attivita.addField("atprgdev", TEXT);
        attivita.addField("atprgriv", TEXT);
        attivita.addField("atgioriv", TEXT);
        attivita.addField("atdatriv", TEXT);
        attivita.addField("atcodcat", TEXT);
        attivita.addField("atdelete", TEXT);
        attivita.addField("edited", TEXT);
        attivita.addField("attipatt", TEXT);
        attivita.addField("atnazion", TEXT);
        attivita.addField("atindir2", TEXT);
        attivita.addField("atallday", TEXT);
        attivita.addField("atuteidh", TEXT);
        attivita.addField("atuteinh", TEXT);
        attivita.addField("atupdcal", TEXT);
        attivita.addField("atupdweb", TEXT);
        attivita.addField("atcodtip", TEXT);
        attivita.addField("atcolead", TEXT);

        porti = new Tabella("porti", "Elenco porti");
        porti.addKey("pocodpor", TEXT);
        porti.addKey("itprofilo", TEXT);
        porti.addField("podespor", TEXT);

        // Autoincrement __serial key. The first inserisciRecord overload leaves it out so SQLite
        // numbers each row, while the second overload writes the record's value for it.
        vat_operazioni_iva =  new Tabella("tipi_operazioni_iva", "Elenco tipi per le operazioni iva");
        vat_operazioni_iva.addAutoIncrementKey("__serial", INTEGER);
        vat_operazioni_iva.addField("itprofilo", TEXT);
        vat_operazioni_iva.addField("actipart", TEXT);
        vat_operazioni_iva.addField("accatart", TEXT);
        vat_operazioni_iva.addField("actipclf", TEXT);
        vat_operazioni_iva.addField("accatclf", TEXT);
        vat_operazioni_iva.addField("actipope", TEXT);
        vat_operazioni_iva.addField("accatope", TEXT);
        vat_operazioni_iva.addField("acvociva", TEXT);
        vat_operazioni_iva.addField("ivdesiva", TEXT);
        vat_operazioni_iva.addField("ivperiva", TEXT);

        spedizioni = new Tabella("spedizioni", "Elenco modalità di spedizione");
        spedizioni.addKey("spcodspe", TEXT);
        spedizioni.addKey("itprofilo", TEXT);
        spedizioni.addField("spdesspe", TEXT);

     }
         
     	/**
     	 * The getters return the shared definitions rather than copies. Callers hand them to
     	 * execQuery, inserisciRecord and delete, which take the table name from them.
     	 */
     	public Tabella getCliforTable() {
     		return clifor;
     	}
     	
     	public Tabella getArticoliTable() {
     		return articoli;
     	}
     	
     	public Tabella getDesdiveTable() {
     		return desdive;
     	}
     	
     	public Tabella getContattiTable() {
     		return contatti;
     	}
     	
     	public Tabella getProfiliTable() {
     		return profili;
     	}

     	
     	public Tabella getListiniTable() {
     		return listini;
     	}
     	
     	public Tabella getDocLocaliTable() {
     		return doclocali;
     	}
	
		public Tabella getCloudCauTable() {
			return cloudcau;
		}
		
		public Tabella getPartiteTable() {
			return partite;
		}
		
		public Tabella getUltcostiTable() {
			return ultcosti;
		}
		
		public Tabella getAhcStoDocTable() {
			return ahc_stodoc;
		}
		
		public Tabella getStatisticheTable() {
			return statistiche;
		}
		
		public Tabella getArtCarrTable() {
			return artcarr;
			}
		
			public Tabella getIncassiTable() {
			return incassi;
			}
			public Tabella getLottiArtTable() {
				return lottiart;
			}
			
			public Tabella getNazioniTable() {
				return nazioni;
			}
			
			public Tabella getPagamentiTable() {
				return pagamenti;
			}
			
			/**
			 * Returns the catalogue categories definition, table categorie_catalogo;
			 * getCategorieTable returns the separate categorie table.
			 */
			public Tabella getCategoriaCatalogo() {
				return categorie_catalogo;
			}
			
			public Tabella getAssociazioni() {
				return associazioni;
			}
			
			public Tabella getMod_incassoTable() {
				return mod_incasso;
			}

			public Tabella getValuteTable() {
				return valute;
			}

            public Tabella getBanksTable() { return banks; }

            public Tabella getDoc_signTable() { return doc_sign; }

            public Tabella getZoneTable() { return zone; }

            public Tabella getCommesseAttivitaTable() { return commesse_attivita; }

            public Tabella getCloudcau_dettTable() { return cloudcau_dett; }

        public Tabella getTipi_attivitaTable() { return tipi_attivita; }

        public Tabella getModelli_rispostaTable() { return modelli_risposta; }

        public Tabella getLeadTable() { return lead; }

        public Tabella getCategorieTable() { return categorie; }

        public Tabella getPortiTable() { return porti; }

        /**
         * Returns the definition whose table is named tipi_operazioni_iva.
         */
        public Tabella getVatOperazioniIvaTable(){
          return vat_operazioni_iva;
        }

        public Tabella getSpedizioni(){
            return spedizioni;
        }
     	
     	/**
     	 * Null until getWritableDatabase has run on this instance.
     	 */
     	public SQLiteDatabase getDBASE() {
     		return DBASE;
     	}
     	
     	/**
     	 * The second argument goes into the itprofilo slot, not the selection. cond therefore
     	 * filters rows by profile and selects every column from tab.getColumns(), and a null or
     	 * empty cond returns the whole table.
     	 */
     	public Cursor execQuery(Tabella tab,String cond) {
     		return execQuery(tab,tab.getColumns(),null,null,null,null,null,cond);
 		}
        /**
         * Raw SQL on DBASE. The one-argument form passes no bind values, so the query must contain
         * no ? placeholders.
         */
        public Cursor execQuery(String q) { return execQuery(q,null); }
        public Cursor execQuery(String q, String[] args) {
          return DBASE.rawQuery(q,args);
        }

        /**
         * Runs a statement that returns no rows on DBASE, so DBASE must already be set. SQL errors
         * surface as SQLException.
         */
        public void execSQL(String q) {
          DBASE.execSQL(q);
        }

        // Returns a copy of arr with element added at the end
        public static <T> T[] append(T[] arr, T element) {
          // Arrays.copyOf keeps the runtime component type, so a String[] stays a String[]. The
          // input array is not changed and must not be null, which is why callers substitute new
          // String[0] first.
          final int N = arr.length;
          arr = Arrays.copyOf(arr, N + 1);
          arr[N] = element;
          return arr;
        }

        /**
         *
         * @param tabella the table of which execute the query
         * @param columns the columns to select from the table
         * @param selection the where clause
         * @param selectionArgs the arguments of the where clause
         * @param groupBy the group by clause
         * @param having the having clause
         * @param orderBy the order by clause
         * @param itprofilo the profile by which to filter the rows
         * @return the cursor over the selected rows
         */
        public Cursor execQuery(Tabella tabella, String[] columns, String selection,
                                String[] selectionArgs, String groupBy, String having, String orderBy, String itprofilo)
        {
      	  Cursor c = null;

          String table = tabella.getTableName();
          String whereClause = selection;
          String[] whereArgs = selectionArgs;

          //Check if there is a condition (itprofilo) for the select
          if(itprofilo != null && itprofilo.length() > 0){
            // Null selection or arguments become empty so the profile can be appended; with no
            // selection the clause ends up as just itprofilo=?.
            if(whereArgs==null) whereArgs=new String[0];
            if(whereClause==null) whereClause="";

          	// The profile goes last so that it lines up with the placeholder added at the end. For
          	// example, the selection ancodice=? OR andescri=? with args [C1, X] and profile P
          	// becomes (ancodice=? OR andescri=?) AND itprofilo=? with args [C1, X, P]. Without the
          	// parentheses the OR would slip past the profile filter.
          	whereArgs = append(whereArgs,itprofilo);
            String profileConstraint = "itprofilo=?";
			if(whereClause.length() == 0) whereClause = profileConstraint;
			else whereClause = "("+whereClause+") AND "+profileConstraint;

          }

          // Null columns selects all columns. The returned cursor belongs to the caller, who has
          // to close it.
          c=DBASE.query(table,columns,whereClause,whereArgs,groupBy,having,orderBy);

          return c;
        }
     	
     	/**
     	 * Maps a Record into ContentValues by each field's declared type, then writes one row into
     	 * tab on DBASE. tipo 2 replaces any row with the same primary key. Every other tipo
     	 * inserts with CONFLICT_IGNORE and keeps the existing row, returning -1 when the insert is
     	 * ignored or fails and the new row id otherwise.
     	 */
     	public long inserisciRecord(Record r,Tabella tab,int tipo,String itprofilo) {
     		
     		long res = 0;
     		
     		ContentValues cv = new ContentValues();
     		
 			Enumeration<String> e = tab.getFields();
 			
 			// The profile is written only when given. With a null or empty itprofilo the column is
 			// left out of cv, because the loop below also skips it, so it takes the column's
 			// default.
 			if(itprofilo != null && itprofilo.length() > 0){
 				cv.put("itprofilo", itprofilo);
 			}
 			
 	        while( e.hasMoreElements() ) {
 	        	String key = e.nextElement();
		      	 // itprofilo is handled above, and stserial and __serial are left out so that
		      	 // SQLite assigns them. The if has an empty body, so the matched keys add nothing
		      	 // to cv.
		      	 if(key.equalsIgnoreCase("itprofilo") || key.equalsIgnoreCase("stserial") || key.equalsIgnoreCase("__serial"));
					else {
						
 	        	 
	 	        	 // A DATE value must be exactly 10 characters, day/month/year with separators
	 	        	 // at positions 2 and 5. It is rewritten year first with dashes, so 12/34/5678
	 	        	 // becomes 5678-34-12, and any other length stores an empty string.
	 	        	 if(tab.getFieldType(key)==DATE) {
	 	        		if(r.get(key).length()==10) 
	 	        			cv.put(key, r.get(key).substring(6,10)+"-"+r.get(key).substring(3,5)+"-"+r.get(key).substring(0,2));
	 	        		else {
	 	        			cv.put(key, "");
	 	        		}
	 	        	 }
	 	        	 else if(tab.getFieldType(key)==DATETIME) {
		 	        		// DATETIME takes 19 characters and keeps the time part unchanged,
		 	        		// leading space included: ab/cd/efgh ij:kl:mn becomes efgh-cd-ab
		 	        		// ij:kl:mn. Any other length stores an empty string.
		 	        		if(r.get(key).length()==19) 
		 	        			cv.put(key, r.get(key).substring(6,10)+"-"+r.get(key).substring(3,5)+"-"+r.get(key).substring(0,2)+r.get(key).substring(10,19));	
		 	        		else {
		 	        			cv.put(key, "");
		 	        			
		 	        		}
		 	        	 }
	 	        	 else if(tab.getFieldType(key)==INT) {
		 	        		// INT values are parsed as double and then cast. Fractions truncate
		 	        		// toward zero (12.9 gives 12, -3.7 gives -3), values beyond the int
		 	        		// range clamp (3e10 gives 2147483647), and text that does not parse
		 	        		// gives 0.
		 	        		double tmp = 0;
		 	        		try {
		 	        		tmp = Double.parseDouble(r.get(key));
		 	        		} catch (NumberFormatException nfe) {
		 	        			
		 	        		}
		 	        		
		 	        		cv.put(key, (int)tmp);
		 	        	 }
	 	        	 else if(tab.getFieldType(key)==REAL) {		 	        		
		 	        		// REAL values fall back to 0.0 when the text does not parse, for
		 	        		// example 12,5 written with a comma.
		 	        		double d = 0;
		 	        		try {
		 	        		d = Double.parseDouble(r.get(key));
		 	        		} catch (NumberFormatException nfe) {
		 	        			
		 	        		}
		 	        		cv.put(key, d);
		 	         }
	 	        	 else 
	 	        	 	cv.put(key, r.get(key));
	 	        	
 	      	
 					}
 	     	}
 	        
 	       // replace deletes the conflicting row and inserts the new one. Columns absent from cv,
 	       // such as itprofilo when no profile was given, become their default in the new row
 	       // instead of keeping the old values.
 	       if(tipo==2)
 	    	   res = DBASE.replace(tab.getTableName(), null, cv);
 	       else 
 	    	   res = DBASE.insertWithOnConflict(tab.getTableName(), null, cv,SQLiteDatabase.CONFLICT_IGNORE);
     		
     		return res;
     	}
     	
     	//alternativa con database passato 
        public long inserisciRecord(SQLiteDatabase dbtransact,Record r,Tabella tab,int tipo,String itprofilo) {

            // Writes through dbtransact instead of DBASE, so it works before getWritableDatabase
            // has set DBASE and can join a transaction the caller holds. Conversion is the same as
            // in the other overload, except that only itprofilo and stserial are skipped, so
            // __serial is written from the record.
            long res = 0;

            ContentValues cv = new ContentValues();

            Enumeration<String> e = tab.getFields();

            if(itprofilo != null && itprofilo.length() > 0){
                cv.put("itprofilo", itprofilo);
            }

            while( e.hasMoreElements() ) {
                String key = e.nextElement();
                if(key.equalsIgnoreCase("itprofilo") || key.equalsIgnoreCase("stserial"));
                else {

                    if(tab.getFieldType(key)==DATE) {
                        if(r.get(key).length()==10)
                            cv.put(key, r.get(key).substring(6,10)+"-"+r.get(key).substring(3,5)+"-"+r.get(key).substring(0,2));
                        else {
                            cv.put(key, "");
                        }
                    }
                    else if(tab.getFieldType(key)==DATETIME) {
                        if(r.get(key).length()==19)
                            cv.put(key, r.get(key).substring(6,10)+"-"+r.get(key).substring(3,5)+"-"+r.get(key).substring(0,2)+r.get(key).substring(10,19));
                        else {
                            cv.put(key, "");

                        }
                    }
                    else if(tab.getFieldType(key)==INT) {
                        double tmp = 0;
                        try {
                            tmp = Double.parseDouble(r.get(key));
                        } catch (NumberFormatException nfe) {

                        }

                        cv.put(key, (int)tmp);
                    }
                    else if(tab.getFieldType(key)==REAL) {
                        double d = 0;
                        try {
                            d = Double.parseDouble(r.get(key));
                        } catch (NumberFormatException nfe) {

                        }
                        cv.put(key, d);
                    }
                    else
                        cv.put(key, r.get(key));


                }
            }

            // Same choice as the other overload: tipo 2 replaces the row, and any other value
            // ignores a key conflict.
            if(tipo==2){
                res = dbtransact.replace(tab.getTableName(), null, cv);
            }
            else{
                res = dbtransact.insertWithOnConflict(tab.getTableName(), null, cv,SQLiteDatabase.CONFLICT_IGNORE);

            }

            return res;
        }


     	/**
     	 * Passes an empty clause. With a profile, only that profile's rows go. With a null or
     	 * empty profile, SQLiteDatabase.delete gets an empty WHERE and removes every row of the
     	 * table. Returns the number of rows removed.
     	 */
     	public int deleteAll(Tabella tab,String itprofilo){
        return delete(tab,"",null,itprofilo);
      }

     	public int delete(Tabella tab,String whereClause,String[] args, String itprofilo) {
     		
     		int res = 0;

        String table = tab.getTableName();
        String where = whereClause;
        String[] where_args = args;

        //Check if there is a condition (itprofilo) for the delete
        if(itprofilo != null && itprofilo.length() > 0){
          if(where_args==null) where_args=new String[0];
          if(where==null) where="";

          // Combines the clause with the profile the same way execQuery does: the caller's clause
          // in parentheses, AND itprofilo=?, with the profile appended as the last argument.
          where_args = append(where_args,itprofilo);
          String profileConstraint = "itprofilo=?";
          if(where.length() == 0) where = profileConstraint;
          else where = "("+where+") AND "+profileConstraint;
        }

       // Returns the number of deleted rows. DBASE must already have been set by
       // getWritableDatabase.
       res = DBASE.delete(table,where,where_args);
     		
     		return res;
     	}

        /**
         * Overrides the SQLiteOpenHelper method to remember the handle. The first call opens the
         * file and may run onCreate or onUpgrade, and later calls reassign the same open database.
         * Calling only getReadableDatabase leaves DBASE unset.
         */
        public SQLiteDatabase getWritableDatabase(){
			DBASE = super.getWritableDatabase();
        	return DBASE;
        }



	/**
	 * Copies the database file byte for byte to the content Uri, reading 1024 bytes at a time.
	 * IOExceptions are printed and swallowed, so the caller gets no signal of a failed or partial
	 * copy.
	 */
	public static void copyDatabase(Context context, Uri dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			String dbLocation = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
			in = new FileInputStream(dbLocation);
			out = context.getContentResolver().openOutputStream(dest);
			byte[] buf = new byte[1024];
			int len;

			// read returns -1 at end of file, which ends the loop, and each pass writes exactly
			// the len bytes that were read.
			while((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			// Closing here flushes the output before the finally block. The second close from
			// closeQuietly has no effect on a stream that is already closed.
			in.close();
			out.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}

	}

	/**
	 * Closes c if it is not null and drops any IOException, so cleanup cannot replace the outcome
	 * of the copy with a new exception.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Builds a qualified column such as clifor.ancodice. An empty field yields 1=1, an always-true
	 * condition that can sit in a WHERE clause without filtering anything.
	 */
	public static String tableDotField(String table,String field){
		if(!field.isEmpty()){
			return table + '.' + field;
		}

		return "1=1";
	}

	/**
	 * Cursor.getColumnIndex returns -1 for a missing column, and in that case this gives an empty
	 * string instead of an exception. Otherwise the cursor's string value is returned as is.
	 */
	public static String getFieldValue(int index, Cursor cursor){
		String value = "";
		if(index !=-1){
			value = cursor.getString(index);
		}
		return value;
	}

	/**
	 * A missing column or a NULL value gives 0. Text is parsed with Double.parseDouble, so 12.5
	 * gives 12.5, while 12,5 fails and returns 0.0 after the stack trace is printed.
	 */
	public static Double getFieldDoubleValue(int index, Cursor cursor){
		try{
			String value = "0";
			if(index !=-1){
				value = cursor.getString(index);
			}
			if(value == null){
				value = "0";
			}
			return Double.parseDouble(value);
		}catch(NumberFormatException e){
			e.printStackTrace();
			return 0.00D;
		}
	}

	/**
	 * Parses text in day/month/year order through UtilityClass2.
	 */
	public static Date getDateFromDB(String dateString){
		return UtilityClass2.INSTANCE.getDateFromString(dateString,"dd/MM/yyyy");
	}

	/**
	 * Returns null for a missing column, a NULL value or an empty string; otherwise it parses with
	 * the same dd/MM/yyyy pattern as the String overload.
	 */
	public static Date getDateFromDB(int index, Cursor cursor){
		String dateString = null;
		if(index!=-1){
			dateString = cursor.getString(index);
		}
		if(dateString == null || dateString.isEmpty()){
			return null;
		}
		return UtilityClass2.INSTANCE.getDateFromString(dateString,"dd/MM/yyyy");

	}

	/**
	 * Formats a date with dd/MM/yyyy, the same pattern both getDateFromDB overloads parse with.
	 */
	public static String setDateForDB(Date date){
		return UtilityClass2.INSTANCE.getStringFromDate(date,"dd/MM/yyyy");
	}

}
