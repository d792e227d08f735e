/*
 * Builds the summary lists for one profile and one chosen date from the local SQLite database. The
 * lists are customer open items split into overdue and still due per currency, collections and
 * document down payments per payment method, and document totals per causale. Each query method
 * builds SQL, runs it through the shared DatabaseHelper, filters by the profile id from
 * preferences and the date given to setDate, and copies each cursor row into a Record. Context,
 * helper and date must all be set before any query runs. Collections and down payments both add
 * into mTotalInCash, which only setmTotalInCash replaces.
 */
package com.evlatro.idhoc3.summary;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SummaryModel {
    /**
     * Static, so every SummaryModel shares one helper, and setDBHelper on any instance changes it
     * for all of them.
     */
    private static DatabaseHelper mDbase;
    private Context mContext;
    private String date;
    /**
     * These aliases serve both as SQL column names and as Record keys, so each pair must stay
     * identical or getColumnIndex will not find the column.
     */
    private final String EXPIRED_ALIAS = "SCADUTO";
    private final String TO_EXPIRED_ALIAS = "SCADERE";
    private final String COLLECTION_ALIAS = "INCASSO";
    private final String DOWN_PAYMENT_ALIAS = "ACCONTO";
    /**
     * Each query method assigns a new list here, so a list returned earlier is not changed by a
     * later call.
     */
    private List<Record> selectResult;
    private final String MINIMO = "MINIMO";
    private final String MASSIMO = "MASSIMO";
    private final String IMPONIBILE = "IMPONIBILE";
    private final String TOTALE = "TOTALE";
    private final String IVA = "IVA";
    private final String SCONTI = "SCONTI";
    private final String OMAGGIO = "OMAGGIO";
    /**
     * Running total that getDueRegisterCollections and getDownPayment keep adding to; calling
     * either one twice counts its amounts twice unless the caller resets the total first.
     */
    private double mTotalInCash;

    public SummaryModel(){
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getContext() {return mContext;}

    public void setDBHelper(DatabaseHelper helper){
        SummaryModel.mDbase = helper;
    }

    public DatabaseHelper getDBhelper(){
        return  SummaryModel.mDbase;
    }

    public void setDate(String date) { this.date = date;}

    public String getDate() { return this.date;}

    private String getIDProfilo(){
        // Reads the "_id" entry of the profile preferences; the value may be null when no profile
        // is stored.
        return UtilityClass.getProfilePreferences(getContext()).get("_id");
    }

    private String getIDProfiloForSql(){
        String id = getIDProfilo();
        // A null id becomes the SQL literal null, and since "itprofilo = null" is never true in
        // SQL, the query then returns no rows.
        if (id == null) return "null";
        // Ids made only of digits, with an optional minus, go in as numbers; any other id is
        // quoted by sqlEscapeString, so "a'b" becomes 'a''b'.
        return id.matches("-?\\d+") ? id : DatabaseUtils.sqlEscapeString(id);
    }

    private String getDateLiteralForSql(){
        // The date becomes yyyyMMdd so that a plain text comparison in SQL orders dates the same
        // way as calendar order.
        String sDate = getDateForSql(this.date, "-");
        return DatabaseUtils.sqlEscapeString(sDate == null ? "" : sDate);
    }

    /**
     * The pattern is day, separator, month, separator, four-digit year, reordered to yyyyMMdd; if
     * parsing fails, the input is returned unchanged after the stack trace is printed.
     */
    private String getDateForSql(String sDateInput,String separator){
        SimpleDateFormat formatter= new SimpleDateFormat("dd" +
                separator + "MM" + separator + "yyyy");
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd");
        String sDate = sDateInput;
        try {
             // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
             // into the next month or year instead of failing.
             sDate = newFormat.format(formatter.parse(sDateInput));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public  void setmTotalInCash(double mTotalInCash){
        this.mTotalInCash = mTotalInCash;
    }

    public  String getTotalInCash(){
        return String.valueOf(mTotalInCash);
    }

    public double getmTotalInCash(){
        return mTotalInCash;
    }

    /*
        Legge le partite di tipo cliente (pttipcon = 'C') raggruppate per valuta,
        con i totali scaduti e a scadere rispetto alla data impostata.
     */
    public List<Record> getDueRegister() {
        Cursor c = null;
        this.selectResult = new ArrayList<Record>();
        //Costruisce i campi della query
        StringBuilder expiredQuery = new StringBuilder();
        // The SQLite substr calls are 1-based: from position 7 to the end gives the year,
        // positions 4 and 5 give the month, and positions 1 and 2 give the day, which rebuilds a
        // dd?MM?yyyy ptdatsca as yyyyMMdd.
        expiredQuery.append("sum(case when substr(ptdatsca, 7) || substr(ptdatsca, 4, 2) || substr(ptdatsca, 1, 2) < ");
        expiredQuery.append(getDateLiteralForSql());
        expiredQuery.append(" then ptimpdoc else 0 end) as ");
        expiredQuery.append(EXPIRED_ALIAS);
        String EXPIRED_FLD = expiredQuery.toString();

        StringBuilder toexpiredQuery = new StringBuilder();
        // The strict "<" above and ">=" here put partite due exactly on the set date in the
        // to-expire total.
        toexpiredQuery.append("sum(case when substr(ptdatsca, 7) || substr(ptdatsca, 4, 2) || substr(ptdatsca, 1, 2) >= ");
        toexpiredQuery.append(getDateLiteralForSql());
        toexpiredQuery.append(" then ptimpdoc else 0 end) as ");
        toexpiredQuery.append(TO_EXPIRED_ALIAS);
        String TO_EXPIRED_FLD = toexpiredQuery.toString();
        // Any exception is printed and swallowed, so the caller gets whatever rows were collected
        // up to that point, possibly none.
        try
        {
            // Grouping on ptcodval gives one row per currency, each with the overdue and still-due
            // sums of ptimpdoc for customer items only.
            c = mDbase.execQuery(getDBhelper().getPartiteTable(),
                    new String[]{
                            EXPIRED_FLD,
                            TO_EXPIRED_FLD,
                            "ptcodval"},
                    "pttipcon = ? ",
                    new String[] {"C"},
                    "ptcodval",null,null,getIDProfilo());
            // An empty cursor skips the loop and leaves an empty list.
            if (c.moveToFirst())
            {
                while (!c.isAfterLast())  {
                    Record rec = new Record();
                    rec.put("ptcodval",c.getString(c.getColumnIndex("ptcodval")));
                    rec.put(EXPIRED_ALIAS, c.getString(c.getColumnIndex(EXPIRED_ALIAS)));
                    rec.put(TO_EXPIRED_ALIAS,c.getString(c.getColumnIndex(TO_EXPIRED_ALIAS)));
                    this.selectResult.add(rec);
                    c.moveToNext();
                }
            }
        }catch (Exception ex){ex.printStackTrace();} finally   {if (c != null) c.close();}
        return this.selectResult;
    }

    /*
        Incassi raggruppati per modalità di incasso fino alla data impostata;
        somma gli importi al totale incassato.
     */
    public List<Record> getDueRegisterCollections(){
        Cursor c = null;
        this.selectResult = new ArrayList<Record>();
        // Rows with pt_segno 'D' are subtracted, so amounts of 100 and 30 where the 30 is 'D' sum
        // to 70.
        String collection = "Select ptmodinc, midescri, SUM(case when pt_segno = 'D' then ahc_incassi.pttotimp * -1 else ahc_incassi.pttotimp end ) as " + COLLECTION_ALIAS + "\n";
        // The left outer join keeps collections whose payment method has no matching mod_incasso
        // row; midescri is then null.
        collection += "From ahc_incassi left outer join mod_incasso on ahc_incassi.ptmodinc = mod_incasso.micodice and ahc_incassi.itprofilo = mod_incasso.itprofilo\n";
        // Rows with state C or R are excluded, and "<=" keeps collections dated on the chosen day
        // itself.
        collection += "Where ahc_incassi.itprofilo = " + getIDProfiloForSql() + " and "
                + "ahc_incassi.pt_stato <> 'C' and "
                + "ahc_incassi.pt_stato <> 'R' and "
                 + "substr(ptdatinc, 7) "
                + " || substr(ptdatinc, 4, 2) "
                + " || substr(ptdatinc, 1, 2)"
                + " <= " + getDateLiteralForSql() + "\n";
        collection += "Group by " + "ahc_incassi.ptmodinc";
        try
        {
            c = mDbase.execQuery(collection);
            if (c.moveToFirst())
            {
                while (!c.isAfterLast())  {
                    Record rec = new Record();
                    String incasso = c.getString(c.getColumnIndex(COLLECTION_ALIAS));
                    rec.put("ptmodinc", c.getString(c.getColumnIndex("ptmodinc")));
                    rec.put("midescri",c.getString(c.getColumnIndex("midescri")));
                    // A null sum is stored as "0" and is also added to the total as 0.
                    rec.put(COLLECTION_ALIAS,(incasso==null)? "0":incasso);
                    this.mTotalInCash += UtilityClass.fromStringToDouble((incasso==null)? "0":incasso);
                    this.selectResult.add(rec);
                    c.moveToNext();
                }
            }
        }catch (Exception ex){ex.printStackTrace();} finally   {if (c != null) c.close();}
        return this.selectResult;
    }

    /*
        Acconti dei documenti raggruppati per modalità di incasso fino alla data impostata;
        somma gli importi al totale incassato.
    */
    public List<Record> getDownPayment(){
        Cursor c= null;
        this.selectResult = new ArrayList<Record>();
        try{
            String downpayment = "Select mod_incasso.midescri"
                    + ", SUM(doc_local.adaccont) " + "as " + DOWN_PAYMENT_ALIAS
                    + "\n";
            downpayment += "From doc_local left outer join mod_incasso on doc_local.admodinc = mod_incasso.micodice and doc_local.itprofilo = mod_incasso.itprofilo\n";
            downpayment += "Where doc_local.itprofilo = " + getIDProfiloForSql()
                    + " and doc_local.ad_stato <> 'C' and doc_local.ad_stato <> 'R' and "
                    + "substr(doc_local.addatins, 7, 4) "
                    + " || substr(doc_local.addatins, 4, 2) "
                    + " || substr(doc_local.addatins, 1, 2) "
                    + " <= " + getDateLiteralForSql() + "\n";

            // The having clause drops payment methods whose down payment sum is null or zero, so
            // only methods with a non-zero total reach the list.
            downpayment += "Group by doc_local.admodinc having coalesce(" + DOWN_PAYMENT_ALIAS + ", 0) <> 0";
            c = mDbase.execQuery(downpayment);
            if (c.moveToFirst())
            {
                while (!c.isAfterLast())  {
                    Record rec = new Record();
                    String downpay = c.getString(c.getColumnIndex(DOWN_PAYMENT_ALIAS));
                    rec.put("midescri",c.getString(c.getColumnIndex("midescri")));
                    rec.put(DOWN_PAYMENT_ALIAS,downpay);
                    // Down payments are added to the same running total as collections, so the
                    // order in which the two methods are called does not change the final sum.
                    this.mTotalInCash += UtilityClass.fromStringToDouble((downpay==null)? "0":downpay);
                    this.selectResult.add(rec);
                    c.moveToNext();
                }
            }
        }catch (Exception ex){ex.printStackTrace();} finally {if (c!= null) c.close();}
        return this.selectResult;

    }

    /*
        Riepilogo dei documenti per causale: numero minimo e massimo, imponibile,
        totale, IVA, sconti e omaggi fino alla data impostata.
     */
    public List<Record> getSummaryDocument(){
        Cursor c = null;
        this.selectResult = new ArrayList<Record>();
        try
        {
            String summary = "Select doc_local.adcodcau, cloudcau.iddescri, "
            + "min (doc_local.addocdev) " + "as " + MINIMO + ", "
            + "max (doc_local.addocdev) " + "as " + MASSIMO + ", "
            + "sum (case when doc_local.adflomag <> 'S' then (doc_local.netriga * (1 + doc_local.adscocl1/100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100) ) else 0 end ) "
            + "as " + IMPONIBILE + ", "
            + "sum (doc_local.totriga * (1 + doc_local.adscocl1/100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100) ) "
            + "as " + TOTALE + ", "
            + "sum (doc_local.adimpiva * (1 + doc_local.adscocl1/100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100) ) "
            + "as " + IVA + ", "
            + "round( "
            + "sum( doc_local.netriga)"
            + " - sum( doc_local.adprezzo * doc_local.adqtamov), 2 ) "
            + "as " + SCONTI + ", "
            + "round( "
            + "sum( case when doc_local.adflomag = 'S'"
                + " then (doc_local.netriga * (1 + doc_local.adscocl1 / 100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100 )) "
            + "else 0 "
            + "end ) " +
            ", 2) "
            + "as " + OMAGGIO +"\n";
            // The left outer join keeps documents whose causale has no cloudcau row for this
            // profile.
            summary += "From doc_local left outer join cloudcau on "
                    + "doc_local.adcodcau = cloudcau.idcodcau"
                    + " and doc_local.itprofilo = cloudcau.itprofilo\n";
            summary += "Where doc_local.itprofilo = " + getIDProfiloForSql() + " and "
                    + "doc_local.ad_stato <> 'C' and "
                    + "doc_local.ad_stato <> 'R' and "
                    + " substr(addatins , 7)  || " + "substr(addatins , 4, 2)  || " + "substr(addatins , 1, 2)"
                    + " <= " + getDateLiteralForSql() + "\n";
            // One row per adcodcau, sorted by that code so the list order is stable.
            summary += "Group by doc_local.adcodcau\n";
            summary += "Order by doc_local.adcodcau";
            c = mDbase.execQuery(summary);
            if (c.moveToFirst())
            {
                while (!c.isAfterLast())  {
                    Record rec = new Record();
                    rec.put("adcodcau",c.getString(c.getColumnIndex("adcodcau")));
                    rec.put(MINIMO, c.getString(c.getColumnIndex(MINIMO)));
                    rec.put(MASSIMO,c.getString(c.getColumnIndex(MASSIMO)));
                    rec.put(IMPONIBILE,c.getString(c.getColumnIndex(IMPONIBILE)));
                    rec.put(TOTALE,c.getString(c.getColumnIndex(TOTALE)));
                    rec.put(IVA,c.getString(c.getColumnIndex(IVA)));
                    rec.put(SCONTI,c.getString(c.getColumnIndex(SCONTI)));
                    rec.put(OMAGGIO,c.getString(c.getColumnIndex(OMAGGIO)));
                    this.selectResult.add(rec);
                    c.moveToNext();
                }
            }
        }catch (Exception ex){ex.printStackTrace();} finally   {if (c != null) c.close();}
        return this.selectResult;
    }
}
