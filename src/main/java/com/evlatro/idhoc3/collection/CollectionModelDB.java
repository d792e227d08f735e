/*
 * Builds SQLite query text for collection records and turns the resulting cursor rows into
 * CollectionModel lists. getCollectionDetail runs one SQL string from getQueryString, which wraps
 * the ahc_incassi self-join of getCollectionQueryString and the partite query of
 * getDueDatesQueryString in a UNION ALL; caller values pass through sqlText or sqlNumber before
 * they enter the text. getAllCollections builds its own listing query, which can be narrowed by
 * state and by a customer-description filter. getCollectionToSend and deleteCollection use
 * DatabaseHelper's calls that take selection arguments. The list readers share
 * getCollectionsFromCursor, which tolerates absent columns and returns null for an empty result,
 * while getCollectionDetail maps its rows inline and returns an empty list instead.
 */
package com.evlatro.idhoc3.collection;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.util.Log;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.interfaces.IncassiTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; implementing IncassiTable lets COLUMNS be used unqualified in
 * getCollectionToSend.
 */
public class CollectionModelDB implements IncassiTable{

    private static final String INCASSATO = "INCASSATO";
    /**
     * Column alias shared by the signed sum in getAllCollections and the reader in
     * getCollectionsFromCursor, which copies it into pttotinc.
     */
    private static final String TOT_INC = "TOT_INC";

    /**
     * Runs the detail query for one account and document and maps each row in cursor order, which
     * is by due date. Returns an empty list, never null, when nothing matches or an SQLException
     * is caught; the cursor is closed in finally either way.
     */
    public static List<CollectionModel> getCollectionDetail(String cod,String codcon,String numdev,String codese, String profilo, DatabaseHelper dbHelper){
        final List<CollectionModel> collectionModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.execQuery(getQueryString(cod,codcon,numdev,codese,profilo));
            // moveToFirst is false on an empty result, so the loop is skipped and the empty list
            // is returned.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    CollectionModel collectionModel = new CollectionModel();
                    // These names must match the aliases of the outer select in getQueryString;
                    // lookup is by name, so their order in the SQL does not matter.
                    collectionModel.setPtnumpar(cursor.getString(cursor.getColumnIndex("ptnumpar")));
                    collectionModel.setPtcodcon(cursor.getString(cursor.getColumnIndex("ptcodcon")));
                    collectionModel.setPtnumdev(cursor.getString(cursor.getColumnIndex("ptnumdev")));
                    collectionModel.setPttipcon(cursor.getString(cursor.getColumnIndex("pttipcon")));
                    collectionModel.setPtmodpag(cursor.getString(cursor.getColumnIndex("ptmodpag")));
                    collectionModel.setPtnumdoc(cursor.getString(cursor.getColumnIndex("ptnumdoc")));
                    collectionModel.setPtdatdoc(cursor.getString(cursor.getColumnIndex("ptdatdoc")));
                    collectionModel.setPtdespag(cursor.getString(cursor.getColumnIndex("ptdespag")));
                    collectionModel.setCcflinso(cursor.getString(cursor.getColumnIndex("ccflinso")));
                    collectionModel.setPtcodese(cursor.getString(cursor.getColumnIndex("ptcodese")));
                    collectionModel.setPtdatsca(cursor.getString(cursor.getColumnIndex("ptdatsca")));
                    collectionModel.setCprownum(cursor.getString(cursor.getColumnIndex("cprownum")));
                    collectionModel.setPtalfdoc(cursor.getString(cursor.getColumnIndex("ptalfdoc")));
                    collectionModel.setPtimpdoc(cursor.getString(cursor.getColumnIndex("ptimpdoc")));
                    collectionModel.setPt_stato(cursor.getString(cursor.getColumnIndex("pt_stato")));
                    collectionModel.setPtdescri(cursor.getString(cursor.getColumnIndex("ptdescri")));
                    collectionModel.setPttotimp(cursor.getString(cursor.getColumnIndex("pttotimp")));
                    collectionModel.setPt__note(cursor.getString(cursor.getColumnIndex("pt__note")));
                    collectionModel.setPt_segno(cursor.getString(cursor.getColumnIndex("pt_segno")));
                    collectionModel.setPtdatinc(cursor.getString(cursor.getColumnIndex("ptdatinc")));
                    collectionModel.setItprofilo(cursor.getString(cursor.getColumnIndex("itprofilo")));
                    collectionModels.add(collectionModel);
                    cursor.moveToNext();
                }
            }
        } catch (SQLException s) {
            s.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return collectionModels;
    }


    /**
     * Puts both subqueries in derived table A and collapses rows sharing profile, account type,
     * account, item, due date, payment mode and row number, keeping the MAX of collected and
     * entered amounts. HAVING drops items whose collected total already equals the document
     * amount: ptimpdoc 100 with INCASSATO 100 is dropped, with INCASSATO 40 it stays. coalesce
     * turns a NULL total from an unmatched left join into 0, so an item with no collections stays
     * listed.
     */
    private static String getQueryString(String cod,String codcon,String numdev,String codese, String profilo) {
        StringBuilder queryString = new StringBuilder();
        // TOGGLE is 'Y' when the entered amount equals what is still open, rounded to cents after
        // adding 0.000001: ptimpdoc 100, INCASSATO 40, pttotimp 60 gives ROUND(60.000001, 2) = 60,
        // so 'Y'. The ORDER BY reads ptdatsca as two-digit day, separator, two-digit month,
        // separator, year from position 7, and rebuilds it as year, month, day text so due dates
        // sort chronologically.
        queryString
                .append("Select ptnumpar as _id,ptnumpar, ptcodcon,itprofilo,ptnumdev,ptcodese,pttipcon,ptdatsca,ptmodpag,cprownum,ptnumdoc,ptalfdoc,ptdatdoc,ptimpdoc,ptdespag,pt_stato,ccflinso,ptdescri, MAX (INCASSATO) as INCASSATO, MAX(pttotimp) as pttotimp, OPEN_NOTE, CASE WHEN ABS(pttotimp) = ROUND(ABS(ptimpdoc - INCASSATO) + 0.000001, 2) THEN 'Y' ELSE 'N' END as TOGGLE,pt__note,pt_segno,ptdatinc \n")
                .append("From ( \n")
                .append(getCollectionQueryString(numdev,cod,codese,profilo)).append(" \n")
                .append(" UNION ALL \n")
                .append(getDueDatesQueryString(cod,profilo)).append("\n")
                .append(" ) as A \n")
                .append("Where pttipcon = ").append(sqlText(cod)).append(" and itprofilo = ").append(sqlNumber(profilo)).append(" and ptcodcon = ").append(sqlText(codcon)).append(" \n")
                .append("Group by itprofilo, pttipcon, ptcodcon, ptnumpar, ptdatsca, ptmodpag, cprownum having coalesce(INCASSATO, 0) <> ptimpdoc\n")
                .append("Order by substr(ptdatsca, 7) || substr(ptdatsca,4,2)|| substr(ptdatsca,1,2) collate nocase asc");

        return queryString.toString();
    }


    /**
     * Selects the rows of one document (numdev and codes within profilo) and, through the
     * self-join on alias I, sums what other documents have collected on the same item, matched on
     * profile, account type, account, item, due date and payment mode. A different ptnumdev or
     * ptcodese keeps this document's own rows out of the sum, and join rows whose pt_stato equals
     * cod are skipped. pt_segno 'D' counts negative: 50 'A' plus 10 'D' gives INCASSATO 40. When
     * the document row is in state R, or nothing matches, the left join keeps the row and
     * INCASSATO is NULL.
     */
    private static String getCollectionQueryString(String numdev,String cod,String codes,String profilo) {
        StringBuilder queryString = new StringBuilder();
        queryString
                .append("Select ahc_incassi.itprofilo,ahc_incassi.ptnumdev, ahc_incassi.ptcodese, ahc_incassi.pttipcon, ahc_incassi.ptcodcon, ahc_incassi.ptnumpar, ahc_incassi.ptdatsca, ahc_incassi.ptmodpag, ahc_incassi.cprownum, ahc_incassi.ptnumdoc, ahc_incassi.ptalfdoc, ahc_incassi.ptdatdoc, ahc_incassi.ptimpdoc, ahc_incassi.ptdespag, ahc_incassi.pt_stato, ahc_incassi.ccflinso, ahc_incassi.ptdescri, ahc_incassi.ptdatinc, ")
                .append(" SUM (CASE WHEN I.pt_segno = 'D' THEN I.pttotimp * -1 ELSE I.pttotimp END) as INCASSATO, MAX(ahc_incassi.pttotimp) as pttotimp, CASE WHEN length (ahc_incassi.pt__note) > 0 THEN 'Y' ELSE 'N' END as OPEN_NOTE, CASE WHEN ABS(ahc_incassi.pttotimp) =  ROUND (ABS(ahc_incassi.ptimpdoc) + 0.000001,2) THEN 'Y' ELSE 'N' END as TOGGLE, ahc_incassi.pt__note, ahc_incassi.pt_segno \n")
                .append("From ahc_incassi left outer join ahc_incassi I on ahc_incassi.itprofilo = I.itprofilo and ahc_incassi.pttipcon = I.pttipcon and ahc_incassi.ptcodcon = I.ptcodcon and ahc_incassi.ptnumpar = I.ptnumpar and ahc_incassi.ptdatsca = I.ptdatsca and ahc_incassi.ptmodpag = I.ptmodpag and I.itprofilo = ").append(sqlNumber(profilo)).append(" and (coalesce(I.ptnumdev, 0) <> ").append(sqlNumber(numdev)).append(" or coalesce(I.ptcodese, '') <> ").append(sqlText(codes)).append(") and coalesce(I.pt_stato, '') <> ").append(sqlText(cod)).append(" and ahc_incassi.pt_stato <> 'R' \n")
                .append("Where ahc_incassi.itprofilo = ").append(sqlNumber(profilo)).append(" and coalesce(ahc_incassi.ptnumdev, 0) = ").append(sqlNumber(numdev)).append(" and coalesce(ahc_incassi.ptcodese, '') = ").append(sqlText(codes)).append(" \n")
                .append("Group by ahc_incassi.itprofilo, ahc_incassi.pttipcon, ahc_incassi.ptcodcon, ahc_incassi.ptnumpar, ahc_incassi.ptdatsca, ahc_incassi.ptmodpag, ahc_incassi.cprownum \n");

        return queryString.toString();
    }

    /**
     * Reads items from partite and sums the signed collections that ahc_incassi holds for each
     * one, leaving out collection rows in state R or with a state equal to cod. Constant
     * placeholders (0 ptnumdev and pttotimp, empty ptcodese, cprownum, pt__note and ptdatinc)
     * bring the column count to 24, the same as the ahc_incassi branch, as UNION ALL requires.
     * pt_segno follows the sign of ptimpdoc: zero or positive gives 'A', negative gives 'D'.
     */
    private static String getDueDatesQueryString(String cod,String profilo) {
        StringBuilder sb = new StringBuilder();

        sb.append("Select partite.itprofilo, 0 as ptnumdev, '' as ptcodese, partite.pttipcon, partite.ptcodcon, partite.ptnumpar, partite.ptdatsca, partite.ptmodpag, '' as cprownum, partite.ptnumdoc, partite.ptalfdoc, partite.ptdatdoc, partite.ptimpdoc, partite.ptdespag, partite.pt_stato, partite.ccflinso, partite.ptdescri, ")
                .append("SUM(CASE WHEN ahc_incassi.pt_segno = 'D' THEN ahc_incassi.pttotimp * -1 ELSE ahc_incassi.pttotimp END) as INCASSATO, 0 as pttotimp, 'N' as OPEN_NOTE, 'N' as TOGGLE, '' as pt__note, CASE WHEN partite.ptimpdoc >= 0 THEN 'A' ELSE 'D' END as pt_segno,'' as ptdatinc \n")
                .append("From partite left outer join ahc_incassi on partite.itprofilo = ahc_incassi.itprofilo and partite.pttipcon = ahc_incassi.pttipcon and partite.ptcodcon = ahc_incassi.ptcodcon and partite.ptnumpar = ahc_incassi.ptnumpar and partite.ptdatsca = ahc_incassi.ptdatsca and partite.ptmodpag = ahc_incassi.ptmodpag and ahc_incassi.itprofilo = ").append(sqlNumber(profilo))
                .append(" and coalesce(ahc_incassi.pt_stato, '') <> ").append(sqlText(cod)).append(" and coalesce(ahc_incassi.pt_stato, '') <> 'R' \n")
                .append("Where 1=0 \n")
                .append("Group by partite.itprofilo, partite.pttipcon, partite.ptcodcon, partite.ptnumpar, partite.ptdatsca, partite.ptmodpag \n");

        return sb.toString();
    }

    /**
     * Quotes a value as an SQL string literal, with sqlEscapeString doubling embedded single
     * quotes. String.valueOf turns null into the four letters null, which are then quoted as text
     * rather than emitted as SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Emits plain numerals bare and anything else as a quoted literal. The pattern allows an
     * optional leading minus and digits, plus digits after a dot if there is one: " 12 " becomes
     * 12 and -3.50 stays -3.50, while 3. or 1e3 are quoted. Only the numeric case is trimmed; null
     * yields the SQL keyword null.
     */
    private static String sqlNumber(String value) {
        if (value == null) {
            return "null";
        }
        return value.trim().matches("-?\\d+(\\.\\d+)?") ? value.trim() : DatabaseUtils.sqlEscapeString(value);
    }



    /**
     * Lists the collections of one profile. Rows with ptnumdev 0 are grouped per item; rows with a
     * document number are grouped per document, with the payment-mode description joined in from
     * mod_incasso. Both branches join clifor for the customer description and e-mail. UNION drops
     * duplicate rows across the branches, and the outer select lets the WHERE added below apply to
     * the combined result. Returns null after a caught SQLException or NullPointerException, or
     * when there are no rows.
     */
    public static List<CollectionModel> getAllCollections(String filter, String type, String profilo, DatabaseHelper dbHelper, boolean onlyPending) {
        StringBuilder query = new StringBuilder();
        query.append("Select * from ( ")
                .append("Select ptnumpar as _id,ptnumpar,cprownum,ptmodpag,pttipcon,ptcodcon,ptdatsca,andescri,pt_stato,SUM(CASE WHEN pt_segno='D' THEN pttotimp*-1 ELSE pttotimp END) as TOT_INC,ptnumdev,ptalfdoc, ptdatinc,ptcodcon,")
                .append("andescri").append(", '' as micodice, '' as midescri,ptcodese,an_email \n")
                .append("From ahc_incassi").append(" left outer join clifor on antipcon = ").append("pttipcon").append(" and ancodice = ").append("ptcodcon").append(" and ahc_incassi.itprofilo = clifor.itprofilo")
                .append(" \nWhere ahc_incassi.itprofilo = ").append(sqlText(profilo)).append(" and ").append("ptnumdev").append(" = 0 \n")
                .append("Group by _id, ptnumpar, pttipcon, ptcodcon, ptdatsca \n")
                .append("\nUNION\n\n")
                .append("Select ptnumpar as _id,ptnumpar,cprownum,ptmodpag,pttipcon,ptcodcon,ptdatsca,andescri,pt_stato,SUM(CASE WHEN pt_segno='D' THEN pttotimp*-1 ELSE pttotimp END) as TOT_INC,ptnumdev,ptalfdoc, ptdatinc,ptcodcon,")
                .append("andescri").append(",micodice,midescri,ptcodese,an_email \n")
                .append("From ahc_incassi").append(" left outer join clifor on antipcon = ").append("pttipcon").append(" and ").append("ancodice").append(" = ").append("ptcodcon")
                .append(" and ahc_incassi.itprofilo = clifor.itprofilo left outer join mod_incasso on micodice = ").append("ptmodinc")
                .append(" and ahc_incassi.itprofilo = mod_incasso.itprofilo \nWhere ahc_incassi.itprofilo = ").append(sqlText(profilo)).append(" and ptnumdev <> 0\n")
                .append("Group by ptcodese,ptnumdev \nOrder by ptcodese desc,ptnumdev desc\n)\n");

        // Pending means pt_stato D or B; this clause becomes the WHERE of the outer select.
        if (onlyPending) {
            query.append("Where (").append("pt_stato").append(" = 'D'")
                    .append(" OR ").append("pt_stato").append(" = 'B')");
        }

        String searchField = "";

        // Only a non-empty filter with a non-null type adds a condition on andescri. Single quotes
        // in filter are doubled so the text stays inside its literal: a'b becomes a''b.
        if (!filter.equalsIgnoreCase("") && type != null) {

            switch (type) {

                // SQLite's like ignores ASCII case, so the three like forms match regardless of
                // letter case, while the = form below compares exactly.
                case "C":
                    //Description contains
                    searchField = searchField.concat(" like '%" + filter.replace("'", "''") + "%'");
                    break;

                case "I":
                    //Description begins with
                    searchField = searchField.concat(" like '" + filter.replace("'", "''") + "%'");
                    break;

                case "T":
                    //Description ends with
                    searchField = searchField.concat(" like '%" + filter.replace("'", "''") + "'");
                    break;

                case "U":
                    //Description equals
                    searchField = searchField.concat(" = '" + filter.replace("'", "''") + "'");
                    break;

                default:
                    break;
            }


            // and extends the WHERE opened by the pending clause; without it, this condition opens
            // the WHERE itself.
            if (onlyPending) {
                query
                        .append(" and ").append("andescri").append(searchField);
            } else {
                query
                        .append(" where ").append("andescri").append(searchField);
            }

        }

        // try-with-resources closes the cursor once getCollectionsFromCursor has copied the rows,
        // and also when it throws.
        try (Cursor cursor = dbHelper.execQuery(query.toString())) {
            return getCollectionsFromCursor(cursor);
        } catch (SQLException e) {

            e.printStackTrace();

        } catch (NullPointerException e) {

            e.printStackTrace();
        }

        // Reached only after a caught exception; the return inside the try covers both success and
        // an empty result.
        return null;
    }

    /**
     * Reads only rows with pt_stato 'D', passing profilo through to execQuery unchanged. Any
     * failure, or no matching rows, gives null.
     */
    public static List<CollectionModel> getCollectionToSend(DatabaseHelper dbHelper,String profilo) {
        // Uses DatabaseHelper's query form with selection arguments, binding D as an argument
        // rather than splicing it into the text, with the COLUMNS projection from IncassiTable.
        try (Cursor cursor = dbHelper.execQuery(
                dbHelper.getIncassiTable(),
                COLUMNS,
                "pt_stato =?",
                new String[]{"D"}, null, null, null,profilo)) {
            return getCollectionsFromCursor(cursor);

        } catch (SQLException e) {

            e.printStackTrace();
            Log.i("SQL_ERROR", e.getMessage());

        } catch (NullPointerException e) {

            e.printStackTrace();
            Log.i("SQL_ERROR", e.getMessage());

        }catch(Exception e){
            Log.i("SQL_ERROR", e.getMessage());
        }

        return null;
    }

    /**
     * Deletes the rows of one document, identified by ptnumdev and ptcodese bound as selection
     * arguments, through DatabaseHelper.delete with profilo. Returns what delete reports, or -1
     * after a caught SQLException or NullPointerException.
     */
    public static int deleteCollection(String number,String codes,DatabaseHelper databaseHelper,String profilo) {
        try {
            return databaseHelper.delete(databaseHelper.getIncassiTable(),"ptnumdev = ? and ptcodese = ?",new String[] {number,codes},profilo);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps every cursor row to a CollectionModel, reading each column by name. A missing column
     * becomes an empty string, so a result without, for example, ptcodval or ptserabb (such as the
     * getAllCollections query) can still be read. Returns null, not an empty list, when the cursor
     * is null or has no rows. It reads but does not close the cursor; closing is left to the
     * caller.
     */
    private static List<CollectionModel> getCollectionsFromCursor(Cursor cursor) {
        List<CollectionModel> collectionModels = null;

        if (cursor != null && cursor.moveToFirst()) {

            collectionModels = new ArrayList<>();

            while(!cursor.isAfterLast()) {
                CollectionModel collectionModel = new CollectionModel();

                int idx;


                // getColumnIndex gives -1 when the query did not select the name, and the field is
                // then set to an empty string.
                idx = cursor.getColumnIndex("ptnumpar");
                collectionModel.setPtnumpar(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptdatsca");
                collectionModel.setPtdatsca(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("pttipcon");
                collectionModel.setPttipcon(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptcodcon");
                collectionModel.setPtcodcon(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptmodpag");
                collectionModel.setPtmodpag(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("pt_segno");
                collectionModel.setPt_segno(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("pttotimp");
                collectionModel.setPttotimp(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptdatinc");
                collectionModel.setPtdatinc(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("pt__note");
                collectionModel.setPt__note(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("cprownum");
                collectionModel.setCprownum(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("pt_stato");
                collectionModel.setPt_stato(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptcodval");
                collectionModel.setPtcodval(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptmodinc");
                collectionModel.setPtmodinc(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptnumdev");
                collectionModel.setPtnumdev(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptcodese");
                collectionModel.setPtcodese(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptserabb");
                collectionModel.setPtserabb(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptimpdoc");
                collectionModel.setPtimpdoc(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptalfdoc");
                collectionModel.setPtalfdoc(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptdespag");
                collectionModel.setPtdespag(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ccflinso");
                collectionModel.setCcflinso(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptdescri");
                collectionModel.setPtdescri(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptnumdoc");
                collectionModel.setPtnumdoc(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("ptdatdoc");
                collectionModel.setPtdatdoc(idx != -1 ? cursor.getString(idx) : "");

                // Reads the TOT_INC alias, the signed pttotimp sum computed by getAllCollections,
                // into pttotinc.
                idx = cursor.getColumnIndex(TOT_INC);
                collectionModel.setPttotinc(idx != -1 ? cursor.getString(idx) : "");

                // andescri and midescri come from the clifor and mod_incasso joins in
                // getAllCollections.
                idx = cursor.getColumnIndex("andescri");
                collectionModel.setAndescri(idx != -1 ? cursor.getString(idx) : "");

                idx = cursor.getColumnIndex("midescri");
                collectionModel.setMidescri(idx != -1 ? cursor.getString(idx) : "");


                collectionModels.add(collectionModel);
                // Advancing past the last row makes isAfterLast true and ends the loop.
                cursor.moveToNext();
            }

        }

        return collectionModels;
    }

}
