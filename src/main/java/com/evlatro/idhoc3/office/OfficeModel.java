/*
 * Holds one row of the destination table as a bean that can be shown in a spinner, sent through a
 * Parcel, compared by its three key fields and copied, and also runs the office-related queries
 * through a DatabaseHelper. The query methods compute the next serial for a new nominative in the
 * clifor table and for a new office in the desdive table, load one office by its key, and insert a
 * clifor record and a desdive record together in one transaction. All of them use the static
 * mDbase, so setmDbase must be called on some instance before any query runs. They forward the id
 * field as the last argument of every DatabaseHelper call. They reuse the sql, whereClause, cursor
 * and selectResult fields as scratch state, overwritten on each call, and close the cursor in a
 * finally block.
 */
package com.evlatro.idhoc3.office;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.adapter.MobiSpinnerAdapter;
import com.evlatro.idhoc3.interfaces.DesDiveTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OfficeModel implements DesDiveTable, MobiSpinnerAdapter.MobiSpinnerable, Parcelable {

    public final static String CODE_FOR_RESET = "xxx";

    /**
     * Static, so the helper set through any instance is the one every instance uses; until
     * setmDbase runs, each query method fails with a NullPointerException on its first mDbase
     * call.
     */
    private static DatabaseHelper mDbase;
    private Context mContext;

    /**
     * Forwarded unchanged as the last argument of every execQuery and inserisciRecord call below.
     */
    private String id;

    /**
     * sql, whereClause and selectResult are rebuilt at the start of each query method, so their
     * values only describe the most recent call.
     */
    private StringBuilder sql;
    private String whereClause = "";
    private List<Record> selectResult;


    private Record data;

    /**
     * Shared by the query methods; each one opens a cursor here and closes it in its own finally
     * block before returning.
     */
    private Cursor cursor;

    /**
     * Column alias given to the coalesced maximum in getNextOfficeSerial, then used to read that
     * column back by name.
     */
    private static final String SERIAL_ALIAS = "progressivo";

    /**
     * Bound as the antipcon filter in getNextNominativeSerial and as the alternative ddtipcon
     * value in getNextOfficeSerial.
     */
    private static final String POTENZIALE = "N";

    // CAMPI TABELLA DESTINAZIONI DIVERSE
    private String ddtipcon;
    private String ddcodice;
    private String ddcoddes;
    private String ddtiprif;
    private String ddnomdes;
    private String ddindiri;
    private String dd___cap;
    private String ddlocali;
    private String ddprovin;
    private String ddcodnaz;
    private String ddperson;
    private String ddtelefo;
    private String dd_email;
    private String dd__note;
    private String itprofilo;
    private String ddfldefa;
    private String ddtelfax;
    private String latitude;
    private String longitude;
    private String elabcoord;
    private String notipnom;
    private String noflgsed;
    private String nocodcon;
    private String dn___pec;  // p.e.c.
    private String no_stato;

    public OfficeModel() {
    }

    /**
     * Sets only ddcoddes and leaves every other field null, which is enough for getSpinnerItem and
     * for equals on that key.
     */
    public OfficeModel(String text) {
        this.ddcoddes = text;
    }

    /**
     * Reads the 25 strings in exactly the order writeToParcel writes them; id, mContext, data and
     * the query state are not carried, so they are null in the rebuilt object.
     */
    private OfficeModel(Parcel in) {

        this.ddtipcon  =  in.readString();

        this.ddcodice  =  in.readString();
        this.ddcoddes  =  in.readString();
        this.ddtiprif  =  in.readString();
        this.ddnomdes  =  in.readString();
        this.ddindiri  =  in.readString();
        this.dd___cap  =  in.readString();
        this.ddlocali  =  in.readString();
        this.ddprovin  =  in.readString();
        this.ddcodnaz  =  in.readString();
        this.ddperson  =  in.readString();
        this.ddtelefo  =  in.readString();
        this.dd_email  =  in.readString();
        this.dd__note  =  in.readString();
        this.itprofilo =  in.readString();
        this.ddfldefa  =  in.readString();
        this.ddtelfax  =  in.readString();
        this.latitude  =  in.readString();
        this.longitude =  in.readString();
        this.elabcoord =  in.readString();
        this.notipnom  =  in.readString();
        this.noflgsed  =  in.readString();
        this.nocodcon  =  in.readString();
        this.dn___pec  =  in.readString();  // p.e.c.
        this.no_stato  =  in.readString();
    }

    /**
     * Required by Parcelable so a Parcel can rebuild instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OfficeModel> CREATOR =
            new Parcelable.Creator<OfficeModel>() {
                public OfficeModel createFromParcel(Parcel in) {
                    return new OfficeModel(in);
                }

                public OfficeModel[] newArray(int size) {
                    return new OfficeModel[size];
                }
            };


    public Context getmContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    public Record getData() {
        return this.data;
    }

    public void setData(Record data) {
        this.data = data;
    }

    /**
     * Instance method that writes a static field, so calling it on any instance changes the helper
     * for all of them.
     */
    public void setmDbase(DatabaseHelper mDbase) {
        OfficeModel.mDbase = mDbase;
    }


    public void setId( String idToSet ) {
        id = idToSet;
    }
    public String getId() {
        return id;
    }


    //==============================================================================================
    // Getter e Setter
    //==============================================================================================
    public String getDdtipcon() {
        return ddtipcon;
    }

    public void setDdtipcon(String ddtipcon) {
        this.ddtipcon = ddtipcon;
    }

    public String getDdcodice() {
        return ddcodice;
    }

    public void setDdcodice(String ddcodice) {
        this.ddcodice = ddcodice;
    }

    public String getDdcoddes() {
        return ddcoddes;
    }

    public void setDdcoddes(String ddcoddes) {
        this.ddcoddes = ddcoddes;
    }

    public String getDdtiprif() {
        return ddtiprif;
    }

    public void setDdtiprif(String ddtiprif) {
        this.ddtiprif = ddtiprif;
    }

    public String getDdnomdes() {
        return ddnomdes;
    }

    public void setDdnomdes(String ddnomdes) {
        this.ddnomdes = ddnomdes;
    }

    public String getDdindiri() {
        return ddindiri;
    }

    public void setDdindiri(String ddindiri) {
        this.ddindiri = ddindiri;
    }

    /**
     * Ritorna la stringa del cap
     */
    public String getDd___cap() {
        return dd___cap;
    }

    /**
     * Imposta la stringa del cap
     */
    public void setDd___cap(String dd___cap) {
        this.dd___cap = dd___cap;
    }

    /**
     * Ritorna la stringa della localita'
     */
    public String getDdlocali() {
        return ddlocali;
    }

    /**
     * Imposta la stringa della localita'
     */
    public void setDdlocali(String ddlocali) {
        this.ddlocali = ddlocali;
    }

    /**
     * Ritorna la stringa della provincia
     */
    public String getDdprovin() {
        return ddprovin;
    }

    /**
     * Imposta la stringa della provincia
     */
    public void setDdprovin(String ddprovin) {
        this.ddprovin = ddprovin;
    }

    /**
     * Ritorna la stringa della nazione
     */
    public String getDdcodnaz() {
        return ddcodnaz;
    }

    /**
     * Imposta la stringa della nazione
     */
    public void setDdcodnaz(String ddcodnaz) {
        this.ddcodnaz = ddcodnaz;
    }

    public String getDdperson() {
        return ddperson;
    }

    public void setDdperson(String ddperson) {
        this.ddperson = ddperson;
    }

    public String getDdtelefo() {
        return ddtelefo;
    }

    public void setDdtelefo(String ddtelefo) {
        this.ddtelefo = ddtelefo;
    }

    public String getDd_email() {
        return dd_email;
    }

    public void setDd_email(String dd_email) {
        this.dd_email = dd_email;
    }

    public String getDd__note() {
        return dd__note;
    }

    public void setDd__note(String dd__note) {
        this.dd__note = dd__note;
    }

    public String getDdfldefa() {
        return ddfldefa;
    }

    public void setDdfldefa(String ddfldefa) {
        this.ddfldefa = ddfldefa;
    }

    public String getDdtelfax() {
        return ddtelfax;
    }

    public void setDdtelfax(String ddtelfax) {
        this.ddtelfax = ddtelfax;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getElabcoord() {
        return elabcoord;
    }

    public void setElabcoord(String elabcoord) {
        this.elabcoord = elabcoord;
    }

    public String getNotipnom() {
        return notipnom;
    }

    public void setNotipnom(String notipnom) {
        this.notipnom = notipnom;
    }

    public String getNoflgsed() {
        return noflgsed;
    }

    public void setNoflgsed(String noflgsed) {
        this.noflgsed = noflgsed;
    }

    public String getNocodcon() {
        return nocodcon;
    }

    public void setNocodcon(String nocodcon) {
        this.nocodcon = nocodcon;
    }

    public String getDn___pec() {
        return dn___pec;
    }

    public void setDn___pec( String pec){
        dn___pec = pec;
    }

    public String getItprofilo() {
        return itprofilo;
    }

    public void setItprofilo(String itprofilo) {
        this.itprofilo = itprofilo;
    }

    public String getNo_stato() {
        return no_stato;
    }

    public void setNo_stato( String stato ) {
        no_stato = stato;
    }

    //==============================================================================================
    // Metodi Azione
    //==============================================================================================
    /**
     * Esegue una query sulla tabella clifor per prendere il serial di un nuovo nominativo
     * potenziale.
     * @return Un intero che rappresenta il serial.
     */
    public int getNextNominativeSerial() {
        // Stays 0 when the query yields no first row, so the method then returns 1.
        int serial = 0;
        cursor = null;
        // Casts ancodice to int before taking the maximum so the codes compare as numbers; as
        // text, "9" would sort above "10".
        cursor = mDbase.execQuery(
                mDbase.getCliforTable(),
                new String[] { "max( cast( ancodice as int) ) as ancodice" },
                "antipcon = ? ",
                new String[] {POTENZIALE},
                null,
                null,
                null,
                id
        );
        try {
            if (cursor.moveToFirst()) {
                serial = cursor.getInt(cursor.getColumnIndex("ancodice"));
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
        }
        // Example: if the largest numeric ancodice with antipcon "N" is 41, this returns 42.
        return serial + 1;
    }

    /**
     * Esegue una query sulla tabella desdive per prendere il serial di una nuova sede.
     * @return Un intero che rappresenta il serial.
     */
    public int getNextOfficeSerial( String dd_codic, String dd_codcon, String tipcon, String tipnom  ) {

        int serial = 0;
        sql = new StringBuilder();
        // Reset before rebuilding so the where clause never carries text left over from a previous
        // query.
        whereClause = "";
        cursor = null;

        // Builds "( ddcodice = ? or nocodcon = ? ) and ( ddtipcon = ? or ( ddtipcon = ? and
        // notipnom = ? ) )", whose five placeholders are bound, in that order, to dd_codic,
        // dd_codcon, tipcon, POTENZIALE and tipnom.
        sql.append( "( " )
                .append( "ddcodice" )
                .append( " = ? or " )
                .append( "nocodcon" )
                .append( " = ? )" )
                .append( " and ( " )
                .append( "ddtipcon" )
                .append( " = ? or ( " )
                .append( "ddtipcon" )
                .append( " = ? and " )
                .append( "notipnom" )
                .append( " = ? ) )" );

        whereClause = sql.toString();

        // coalesce turns the null maximum of an empty match into 0, so with no matching rows the
        // value read is "0" and the result is 1.
        cursor = mDbase.execQuery(
                mDbase.getDesdiveTable(),
                new String[] { "coalesce( max( cast( ddcoddes as int ) ), 0 ) " +
                        "as "+ SERIAL_ALIAS },
                whereClause,
                new String[] { dd_codic, dd_codcon, tipcon, POTENZIALE, tipnom },
                null,
                null,
                null,
                id
        );

        try {

            if (cursor.moveToNext()){
                // The value is read as a string and parsed; a value that does not parse throws
                // NumberFormatException, which is caught, and serial stays 0.
                serial = Integer.parseInt( cursor.getString( cursor.getColumnIndex( SERIAL_ALIAS ) ) );
            }

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
        }

        // Example: if the matching rows have ddcoddes 1, 2 and 7, the numeric maximum is 7 and
        // this returns 8.
        return serial + 1;
    }

    /**
     * Effettua l'inserimento di una nuova sede.
     * @param officeRecord rappresenta il record da inserire in clifor
     * @param desDive rappresenta il record da inserire in desdive
     */
    public boolean saveOfficeLocally(Record officeRecord, Record desDive ) {
        // Both inserts below run on this database inside one transaction, so either both rows are
        // committed or neither is.
        SQLiteDatabase db = mDbase.getDBASE();
        try {
            db.beginTransaction();
            /*
             * Inserisce il nominativo nel db
             */
            mDbase.inserisciRecord(
                    officeRecord,
                    mDbase.getCliforTable(),
                    2,
                    id
            );

            /*
             * Inserisci l'indirizzo di spedizione in desdiv.
             */
            mDbase.inserisciRecord(
                    desDive,
                    mDbase.getDesdiveTable(),
                    2,
                    id
            );
            // Reached only when both inserts finish without throwing; without this mark,
            // endTransaction rolls both inserts back.
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Always ends the transaction, whether it commits or rolls back, so the database is
            // never left with an open transaction.
            db.endTransaction();
        }
    }

    /**
     * Recupera una sede in base al suo coddes
     * @param coddes rappresenta il codice destinazione
     * @param codice rappresenta il codice (ddcodice)
     * @param tipcon rappresenta il tipo conto (ddtipcon)
     *
     * @return una lista contenente il record con i dati della sede.
     */
    public List<Record> getOffice( String coddes, String codice, String tipcon  ) {
        // Every call starts a fresh selectResult, so a list returned by an earlier call is not
        // changed by this one.
        cursor = null;
        whereClause = "";
        sql = new StringBuilder();
        selectResult = new ArrayList<>();

        // Builds "ddcoddes = ? and ddcodice = ? and ddtipcon = ?", with arguments bound in that
        // order from coddes, codice and tipcon.
        sql.append( "ddcoddes" )
                .append( " = ? and " )
                .append( "ddcodice" )
                .append( " = ? and " )
                .append( "ddtipcon" )
                .append( " = ?" );

        whereClause = sql.toString();

        cursor = mDbase.execQuery(
                mDbase.getDesdiveTable(),
                COLUMNS,
                whereClause,
                new String[] { coddes, codice, tipcon },
                null,
                null,
                null,
                getId()
        );

        try {

            // Only the first matching row is copied, so the list holds at most one record; with no
            // match it is empty.
            if (cursor.moveToFirst()) {
                // Copies 12 of the desdive columns into the record, keyed by their column names.
                Record record = new Record();
                record.put( "ddcoddes", cursor.getString( cursor.getColumnIndex( "ddcoddes" ) ) );
                record.put( "ddtiprif", cursor.getString( cursor.getColumnIndex( "ddtiprif" ) ) );
                record.put( "ddnomdes", cursor.getString( cursor.getColumnIndex( "ddnomdes" ) ) );
                record.put( "ddindiri", cursor.getString( cursor.getColumnIndex( "ddindiri" ) ) );
                record.put( "ddlocali", cursor.getString( cursor.getColumnIndex( "ddlocali" ) ) );
                record.put( "dd___cap", cursor.getString( cursor.getColumnIndex( "dd___cap" ) ) );
                record.put( "ddprovin", cursor.getString( cursor.getColumnIndex( "ddprovin" ) ) );
                record.put( "ddcodnaz", cursor.getString( cursor.getColumnIndex( "ddcodnaz" ) ) );
                record.put( "ddperson", cursor.getString( cursor.getColumnIndex( "ddperson" ) ) );
                record.put( "ddtelefo", cursor.getString( cursor.getColumnIndex( "ddtelefo" ) ) );
                record.put( "dd_email", cursor.getString( cursor.getColumnIndex( "dd_email" ) ) );
                record.put( "dd__note", cursor.getString( cursor.getColumnIndex( "dd__note" ) ) );

                // Added only after every column has been copied, so an exception while reading
                // leaves the returned list empty instead of holding a partial record.
                selectResult.add( record );
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
        }

        return selectResult;
    }

    /**
     * Compares the same three key fields that hashCode hashes, so equal objects share a hash. A
     * null field equals only a null field, so instances from the no-argument or text constructor
     * compare too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OfficeModel that = (OfficeModel) o;
        return Objects.equals(ddtipcon, that.ddtipcon) &&
                Objects.equals(ddcodice, that.ddcodice) &&
                Objects.equals(ddcoddes, that.ddcoddes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ddtipcon, ddcodice, ddcoddes);
    }


    //==============================================================================================
    // Metodi dell'interfaccia MobiSpinnerable
    //==============================================================================================
    @Override
    public String getSpinnerItem() {
        // Returns an empty string instead of null, so a spinner built from this item always has
        // text.
        return ddcoddes == null ? "" : ddcoddes;
    }

    @Override
    public String getSpinnerItemMenu() {
        //Inizializzo il contenitore
        String val = "";
        // Each part is appended only while every earlier part is non-null; for example, ddcoddes
        // "3" with ddnomdes null gives "3" even when ddindiri and ddlocali are set. Empty strings
        // are not null, so they still add " - ".
        if( ddcoddes != null ) {
            val = ddcoddes;
            if( ddnomdes != null ) {
                val += " - " + ddnomdes;
                if( ddindiri != null ) {
                    val += " - " + ddindiri;
                    if( ddlocali != null ) {
                        val += " - " + ddlocali;
                    }
                }
            }
        }

        return val;
    }


    @Override
    public int describeContents() {
        // 0 because the Parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * The 25 fields are written in the same order the Parcel constructor reads them; adding or
     * reordering a field here requires the same change there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString( ddtipcon );
        parcel.writeString( ddcodice );
        parcel.writeString( ddcoddes );
        parcel.writeString( ddtiprif );
        parcel.writeString( ddnomdes );
        parcel.writeString( ddindiri );
        parcel.writeString( dd___cap );
        parcel.writeString( ddlocali );
        parcel.writeString( ddprovin );
        parcel.writeString( ddcodnaz );
        parcel.writeString( ddperson );
        parcel.writeString( ddtelefo );
        parcel.writeString( dd_email );
        parcel.writeString( dd__note );
        parcel.writeString( itprofilo );
        parcel.writeString( ddfldefa );
        parcel.writeString( ddtelfax );
        parcel.writeString( latitude );
        parcel.writeString( longitude );
        parcel.writeString( elabcoord );
        parcel.writeString( notipnom );
        parcel.writeString( noflgsed );
        parcel.writeString( nocodcon );
        parcel.writeString( dn___pec );  // p.e.c.
        parcel.writeString( no_stato );

    }

    //==============================================================================================
    // Metodi di servizio
    //==============================================================================================
    /**
     * Ritorna una stringa contenente l'indirizzo completo
     * @return Stringa contenente l'indirizzo completo
     */
    public String getCompleteAddress(){
        // Each part is added only when it is non-null and non-empty; for example, ddindiri "Main
        // St 1", dd___cap "12345", ddlocali "Town", ddprovin "TW" and ddcodnaz "XX" give "Main St
        // 1, 12345, Town, (TW) XX".
        String ciccioBello = "";
        ciccioBello += (ddindiri != null && !ddindiri.isEmpty() ? ddindiri +", " : "");
        ciccioBello += (dd___cap != null && !dd___cap.isEmpty() ? dd___cap +", " : "");
        ciccioBello += (ddlocali != null && !ddlocali.isEmpty() ? ddlocali +", " : "");
        ciccioBello += (ddprovin != null && !ddprovin.isEmpty() ? "("+ddprovin +") " : "");
        // The country adds no separator, so when it is missing the text ends with the separator of
        // the last part present; only ddlocali "Town" gives "Town, ".
        ciccioBello += (ddcodnaz != null && !ddcodnaz.isEmpty() ? ddcodnaz : "");
        return ciccioBello;
    }

    /**
     * Copies the same 25 table fields that writeToParcel writes; id, mContext, data and the query
     * state are not copied. The fields are immutable Strings, so changing a field on the copy does
     * not affect the original.
     */
    public OfficeModel cloneOffice(){
        OfficeModel cloneModel = new OfficeModel();
        cloneModel.ddtipcon   =  ddtipcon;
        cloneModel.ddcodice   =  ddcodice;
        cloneModel.ddcoddes   =  ddcoddes;
        cloneModel.ddtiprif   =  ddtiprif;
        cloneModel.ddnomdes   =  ddnomdes;
        cloneModel.ddindiri   =  ddindiri;
        cloneModel.dd___cap   =  dd___cap;
        cloneModel.ddlocali   =  ddlocali;
        cloneModel.ddprovin   =  ddprovin;
        cloneModel.ddcodnaz   =  ddcodnaz;
        cloneModel.ddperson   =  ddperson;
        cloneModel.ddtelefo   =  ddtelefo;
        cloneModel.dd_email   =  dd_email;
        cloneModel.dd__note   =  dd__note;
        cloneModel.itprofilo  =  itprofilo;
        cloneModel.ddfldefa   =  ddfldefa;
        cloneModel.ddtelfax   =  ddtelfax;
        cloneModel.latitude   =  latitude;
        cloneModel.longitude  =  longitude;
        cloneModel.elabcoord  =  elabcoord;
        cloneModel.notipnom   =  notipnom;
        cloneModel.noflgsed   =  noflgsed;
        cloneModel.nocodcon   =  nocodcon;
        cloneModel.dn___pec   =  dn___pec;
        cloneModel.no_stato   =  no_stato;

        return cloneModel;
    }
}
