/*
 * Builds the SQLite queries behind the summary figures and turns each result row into a Record
 * keyed by column name, with every value read as text. Each public method first converts the
 * caller's dd-MM-yyyy date to yyyyMMdd through getDateForSql. It then rearranges the stored
 * day-first text dates with substr into the same order, so a plain string comparison orders them
 * by calendar day. Every method returns null, not an empty list, when the query yields no rows or
 * throws before the first row is read. The collection and down-payment methods also add their sums
 * to the shared static total.
 */
package com.evlatro.idhoc3.summary;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SummaryModelDB {

    /**
     * Aliases for the computed SQL columns; the same strings are the Record keys callers use to
     * read the values back.
     */
    public static final String EXPIRED_ALIAS = "SCADUTO";
    public static final String TO_EXPIRED_ALIAS = "SCADERE";
    public static final String COLLECTION_ALIAS = "INCASSO";
    public static final String DOWN_PAYMENT_ALIAS = "ACCONTO";

    /**
     * Aliases for the per-cause document figures built in getSummaryDocument, likewise reused as
     * Record keys.
     */
    public static final String MINIMO = "MINIMO";
    public static final String MASSIMO = "MASSIMO";
    public static final String IMPONIBILE = "IMPONIBILE";
    public static final String TOTALE = "TOTALE";
    public static final String IVA = "IVA";
    public static final String SCONTI = "SCONTI";
    public static final String OMAGGIO = "OMAGGIO";

    /**
     * Running sum that getDueRegisterCollections and getDownPayment add to on every call; it is
     * static, so all callers share it, and nothing in this class sets it back to zero.
     */
    public static double total;

    /* Converts a dd<sep>MM<sep>yyyy date to yyyyMMdd; returns the input unchanged if it can't be parsed */
    private static String getDateForSql(String date, String separator) {
        // The pattern is built around the separator, so with "-" the input must read dd-MM-yyyy.
        // The yyyyMMdd output sorts as text in date order, which every SQL comparison below relies
        // on.
        SimpleDateFormat fromFormat = new SimpleDateFormat("dd" + separator + "MM" + separator + "yyyy");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyyMMdd");

        try {
            Date dateFromString = fromFormat.parse(date);
            return toFormat.format(dateFromString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a parse failure; the raw string then goes into the SQL comparison as
        // is, so the filters compare against text in the wrong order instead of failing.
        return date;
    }

    /**
     * Sums the amounts of pttipcon 'C' rows into two figures per ptcodval: amounts due before the
     * date and amounts due from that date on. Each Record holds ptcodval and both sums. limit is
     * handed straight to execQuery.
     */
    public static List<Record> getDueRegister(String date, String limit, DatabaseHelper dbHelper) {
        date = getDateForSql(date, "-");

        StringBuilder expiredString = new StringBuilder();
        // For a stored ddXMMXyyyy value, substr(ptdatsca, 7) gives the year, substr(ptdatsca, 4,
        // 2) the month and substr(ptdatsca, 1, 2) the day, so the concatenation is yyyyMMdd.
        // sqlEscapeString quotes the converted date as a string literal, which keeps the
        // comparison textual.
        expiredString.append("sum(case when substr(ptdatsca, 7)")
                .append(" || substr(ptdatsca, 4, 2)")
                .append(" || substr(ptdatsca, 1, 2)")
                .append(" < ")
                .append(DatabaseUtils.sqlEscapeString(date))
                .append(" then ptimpdoc else 0 end) as ")
                .append(EXPIRED_ALIAS);

        StringBuilder toExpiredString = new StringBuilder();
        // A >= here and a strict < above put amounts due exactly on date in this
        // sum.
        toExpiredString.append("sum(case when substr(ptdatsca, 7)")
                .append(" || substr(ptdatsca, 4, 2)")
                .append(" || substr(ptdatsca, 1, 2)")
                .append(" >= ")
                .append(DatabaseUtils.sqlEscapeString(date))
                .append(" then ptimpdoc else 0 end) as ")
                .append(TO_EXPIRED_ALIAS);

        List<Record> recordList = null;
        Cursor cursor = null;

        try {
            // The 'C' filter is bound as a selection argument rather than concatenated. ptcodval
            // is requested as a column beside the two sums and is passed again after the selection
            // arguments.
            cursor = dbHelper.execQuery(
                    dbHelper.getPartiteTable(),
                    new String[]{expiredString.toString(), toExpiredString.toString(), "ptcodval"},
                    "pttipcon = ? ",
                    new String[]{"C"},
                    "ptcodval", null, null, limit
            );

            // moveToFirst is false on an empty result, which leaves recordList null; otherwise
            // rows are copied until the cursor passes the last one.
            if (cursor.moveToFirst()) {

                recordList = new ArrayList<>();

                Record map;
                while (!cursor.isAfterLast()) {
                    map = new Record();
                    map.put("ptcodval", cursor.getString(cursor.getColumnIndex("ptcodval")));
                    map.put(EXPIRED_ALIAS, cursor.getString(cursor.getColumnIndex(EXPIRED_ALIAS)));
                    map.put(TO_EXPIRED_ALIAS, cursor.getString(cursor.getColumnIndex(TO_EXPIRED_ALIAS)));
                    recordList.add(map);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The cursor is closed on every path. An exception is only printed, so if a column
            // read fails mid-loop, the partly filled list is still returned.
            if (cursor != null) cursor.close();
        }

        return recordList;
    }

    /**
     * Totals collections per ptmodinc for the profile. It counts only rows whose pt_stato is
     * neither 'C' nor 'R' and whose ptdatinc falls on or before the date. Each Record holds
     * ptmodinc, its midescri and the sum.
     */
    public static List<Record> getDueRegisterCollections(String date, String profileID, DatabaseHelper dbHelper) {
        date = getDateForSql(date, "-");

        StringBuilder rawQuery = new StringBuilder();
        // Rows with pt_segno 'D' are subtracted: 100 with another sign and 30 with 'D' give 70. A
        // null pt_segno fails the equality and counts as positive. The left outer join keeps
        // collections whose method has no mod_incasso row for the profile, and their midescri is
        // then null.
        rawQuery.append("Select ptmodinc, midescri, SUM(case when pt_segno = 'D' then ahc_incassi.pttotimp * -1")
                .append(" else ahc_incassi.pttotimp end ) as ")
                .append(COLLECTION_ALIAS).append("\n")
                .append("From ahc_incassi left outer join mod_incasso on ")
                .append("ahc_incassi.ptmodinc = mod_incasso.micodice and ahc_incassi.itprofilo = mod_incasso.itprofilo\n")
                .append("Where ahc_incassi.itprofilo = ").append(DatabaseUtils.sqlEscapeString(profileID))
                .append(" and ahc_incassi.pt_stato <> 'C' and ahc_incassi.pt_stato <> 'R'")
                .append(" and substr(ptdatinc, 7) ")
                .append(" || substr(ptdatinc, 4, 2) ")
                .append(" || substr(ptdatinc, 1, 2) <= ")
                .append(DatabaseUtils.sqlEscapeString(date)).append("\n")
                .append("Group by ahc_incassi.ptmodinc");

        List<Record> recordList = null;
        Cursor cursor = null;

        try {
            cursor = dbHelper.execQuery(rawQuery.toString());

            if (cursor.moveToFirst()) {

                recordList = new ArrayList<>();

                Record map;
                String value;
                while (!cursor.isAfterLast()) {
                    map = new Record();
                    value = cursor.getString(cursor.getColumnIndex(COLLECTION_ALIAS));
                    map.put("ptmodinc", cursor.getString(cursor.getColumnIndex("ptmodinc")));
                    map.put("midescri", cursor.getString(cursor.getColumnIndex("midescri")));
                    // A null sum is stored as "0", and the same "0" is passed on for the running
                    // total, so total never receives a null string.
                    map.put(COLLECTION_ALIAS, value == null ? "0" : value);
                    total += (UtilityClass.fromStringToDouble(value == null ? "0" : value));
                    recordList.add(map);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }

        return recordList;
    }

    /**
     * Sums adaccont per admodinc for the profile, over documents not in state 'C' or 'R' and
     * inserted on or before the date. Each sum is added to total.
     */
    public static List<Record> getDownPayment(String date, String profileID, DatabaseHelper dbHelper) {
        List<Record> recordList = null;
        Cursor cursor = null;

        try {
            date = getDateForSql(date, "-");

            StringBuilder rawQuery = new StringBuilder();
            // substr(addatins, 7, 4) takes exactly four year characters, the same as substr(...,
            // 7) on a ten-character value. The having clause drops groups whose sum is zero or
            // null, so each returned ACCONTO is non-zero. It names the alias as the literal
            // ACCONTO, so renaming DOWN_PAYMENT_ALIAS alone would break it.
            rawQuery.append("Select mod_incasso.midescri, SUM(doc_local.adaccont) as ").append(DOWN_PAYMENT_ALIAS).append("\n")
                    .append("From doc_local left outer join mod_incasso on ")
                    .append("doc_local.admodinc = mod_incasso.micodice and ")
                    .append("doc_local.itprofilo = mod_incasso.itprofilo\n")
                    .append("Where doc_local.itprofilo = ").append(DatabaseUtils.sqlEscapeString(profileID))
                    .append(" and doc_local.ad_stato <> 'C' and doc_local.ad_stato <> 'R'")
                    .append(" and substr(doc_local.addatins, 7, 4) ")
                    .append(" || substr(doc_local.addatins, 4, 2) ")
                    .append(" || substr(doc_local.addatins, 1, 2) ")
                    .append(" <= ").append(DatabaseUtils.sqlEscapeString(date)).append("\n")
                    .append("Group by doc_local.admodinc having coalesce(ACCONTO, 0) <> 0");

            cursor = dbHelper.execQuery(rawQuery.toString());

            if (cursor.moveToFirst()) {

                recordList = new ArrayList<>();

                Record map;
                String value;
                while (!cursor.isAfterLast()) {
                    map = new Record();
                    value = cursor.getString(cursor.getColumnIndex(DOWN_PAYMENT_ALIAS));
                    map.put("midescri", cursor.getString(cursor.getColumnIndex("midescri")));
                    map.put(DOWN_PAYMENT_ALIAS, value);
                    total += (UtilityClass.fromStringToDouble(value == null ? "0" : value));
                    recordList.add(map);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }

        return recordList;
    }

    /**
     * Produces one Record per adcodcau for the profile's documents that are not in state 'C' or
     * 'R' and were inserted on or before the date. Each Record carries the cloudcau description,
     * the lowest and highest addocdev, and five computed sums.
     */
    public static List<Record> getSummaryDocument(String date, String profileID, DatabaseHelper dbHelper) {
        List<Record> recordList = null;
        Cursor cursor = null;

        try {
            date = getDateForSql(date, "-");

            // IMPONIBILE, TOTALE, IVA and OMAGGIO multiply each row by (1 + adscocl1/100)(1 +
            // adscocl2/100)(1 + adscopag/100) before summing. IMPONIBILE takes rows whose adflomag
            // is not 'S' and OMAGGIO those equal to 'S'. A null adflomag fails both tests, so such
            // a row counts in neither.
            StringBuilder rawQuery = new StringBuilder();
            // SCONTI is unscaled: netriga summing to 90 against adprezzo 10 times adqtamov 10
            // gives 90 - 100 = -10, rounded to two decimals. Grouping and ordering by adcodcau
            // yield one row per cause in ascending code order.
            rawQuery.append("Select doc_local.adcodcau, ")
                    .append("cloudcau.iddescri, min (doc_local.addocdev) as ").append(MINIMO).append(", ")
                    .append("max (doc_local.addocdev) as ").append(MASSIMO).append(", ")
                    .append("sum (case when doc_local.adflomag <> 'S' then ")
                    .append("(doc_local.netriga ")
                    .append("* (1 + doc_local.adscocl1/100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100) )")
                    .append(" else 0 end ) as ")
                    .append(IMPONIBILE).append(", sum (doc_local.totriga * (1 + doc_local.adscocl1/100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100) ) as ").append(TOTALE).append(", ")
                    .append("sum (doc_local.adimpiva * (1 + doc_local.adscocl1/100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100) ) as ").append(IVA).append(", ")
                    .append("round( sum( doc_local.netriga) - sum( doc_local.adprezzo * doc_local.adqtamov), 2 ) as ").append(SCONTI).append(", ")
                    .append("round( sum( case when doc_local.adflomag = 'S' then (doc_local.netriga * (1 + doc_local.adscocl1 / 100 ) * (1 + doc_local.adscocl2 / 100 ) * (1 + doc_local.adscopag / 100 )) else 0 end ) , 2) as ").append(OMAGGIO).append("\n")
                    .append("From doc_local left outer join cloudcau on ")
                    .append("doc_local.adcodcau = cloudcau.idcodcau and ")
                    .append("doc_local.itprofilo = cloudcau.itprofilo\n")
                    .append("Where doc_local.itprofilo = ").append(DatabaseUtils.sqlEscapeString(profileID))
                    .append(" and doc_local.ad_stato <> 'C' and doc_local.ad_stato <> 'R'")
                    .append(" and ").append(" substr(addatins , 7) ")
                    .append(" || substr(addatins , 4, 2) ").append(" || substr(addatins , 1, 2)")
                    .append(" <= ").append(DatabaseUtils.sqlEscapeString(date)).append("\n")
                    .append("Group by doc_local.adcodcau").append("\n")
                    .append("Order by doc_local.adcodcau");

            cursor = dbHelper.execQuery(rawQuery.toString());

            if (cursor.moveToFirst()) {

                recordList = new ArrayList<>();

                Record map;
                while (!cursor.isAfterLast()) {
                    map = new Record();
                    // Columns are read with getString, so numbers arrive as SQLite's text
                    // rendering, and a null column, such as a missing description, stays null.
                    map.put("adcodcau", cursor.getString(cursor.getColumnIndex("adcodcau")));
                    map.put("iddescri", cursor.getString(cursor.getColumnIndex("iddescri")));
                    map.put(MINIMO, cursor.getString(cursor.getColumnIndex(MINIMO)));
                    map.put(MASSIMO, cursor.getString(cursor.getColumnIndex(MASSIMO)));
                    map.put(IMPONIBILE, cursor.getString(cursor.getColumnIndex(IMPONIBILE)));
                    map.put(TOTALE, cursor.getString(cursor.getColumnIndex(TOTALE)));
                    map.put(IVA, cursor.getString(cursor.getColumnIndex(IVA)));
                    map.put(SCONTI, cursor.getString(cursor.getColumnIndex(SCONTI)));
                    map.put(OMAGGIO, cursor.getString(cursor.getColumnIndex(OMAGGIO)));
                    recordList.add(map);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }

        return recordList;
    }
}
