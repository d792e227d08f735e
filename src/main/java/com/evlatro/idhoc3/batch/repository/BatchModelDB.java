/*
 * Reads the batches of one item for one profile from the local database, each paired with the net
 * quantity that local documents have moved from it. getAllBatchesRawQuery builds one SQL text that
 * joins the lots with a per-lot sum of document rows, and getBatches runs it and copies each row
 * into a BatchModel. BatchPresenter uses these fields to judge whether a batch can cover an order.
 */
package com.evlatro.idhoc3.batch.repository;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.batch.model.BatchModel;
import com.evlatro.idhoc3.interfaces.LottiArtTable;

import java.util.ArrayList;

public class BatchModelDB implements LottiArtTable {

    public static ArrayList<BatchModel> getBatches(String cacodice, DatabaseHelper dBase, String itprofilo) {
        String sql = getAllBatchesRawQuery(cacodice, itprofilo);
        Cursor cursor = null;
        // Stays null when the query returns no rows or throws, so callers get null rather than an
        // empty list.
        ArrayList<BatchModel> result = null;
        try{
            // A null cursor would throw at moveToFirst, and that NullPointerException is caught
            // below like a SQL error.
            cursor = dBase.execQuery(sql);
            if(cursor.moveToFirst()) {
                result = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    BatchModel batch = new BatchModel();

                    batch.setLocodice(cursor.getString(cursor.getColumnIndex("locodice")));
                    batch.setLocodart(cursor.getString(cursor.getColumnIndex("locodart")));
                    batch.setLotipcon(cursor.getString(cursor.getColumnIndex("lotipcon")));
                    batch.setLocodcon(cursor.getString(cursor.getColumnIndex("locodcon")));
                    batch.setLodescon(cursor.getString(cursor.getColumnIndex("lodescon")));
                    batch.setLolotfor(cursor.getString(cursor.getColumnIndex("lolotfor")));
                    batch.setLodatcre(cursor.getString(cursor.getColumnIndex("lodatcre")));
                    batch.setLodatsca(cursor.getString(cursor.getColumnIndex("lodatsca")));
                    batch.setLo__note(cursor.getString(cursor.getColumnIndex("lo__note")));
                    batch.setLoflstat(cursor.getString(cursor.getColumnIndex("loflstat")));
                    batch.setLo_saldo(cursor.getString(cursor.getColumnIndex("lo_saldo")));
                    batch.setLottoart(cursor.getString(cursor.getColumnIndex("lottoart")));

                    // Comes from the joined document sum and is null for a lot that no local
                    // document touched.
                    batch.setAdqtamov(cursor.getString(cursor.getColumnIndex("adqtamov")));
                    // The arunmis1 column of art_icol is stored through setArunimis.
                    batch.setArunimis(cursor.getString(cursor.getColumnIndex("arunmis1")));

                    result.add(batch);
                    cursor.moveToNext();
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        finally {
            // Closes the cursor on every path, including after a caught exception.
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }

    // Batches of the item joined with the quantities already moved by local documents
    private static String getAllBatchesRawQuery(String cacodice, String itprofilo){
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT *\n" +
                      "FROM\n" +
                      "(\t");
        StringBuilder selectLotti = new StringBuilder();
        // The left join adds the item's unit and conversion columns from art_icol to each lot row,
        // and _id repeats locodart.
        selectLotti.append("SELECT locodart as _id, *\n" +
                           "FROM lottiart LEFT OUTER JOIN art_icol ON art_icol.arcodart = lottiart.locodart AND art_icol.itprofilo = lottiart.itprofilo\n" +
                           "WHERE lottiart.locodart = "
        );

        StringBuilder selectOrders = new StringBuilder();
        // Signs each document row by idflcasc ('+' adds, anything else, null included, subtracts)
        // and converts its quantity: unit arunmis2 uses aroperat and armoltip, unit caunimis uses
        // caoperat and camoltip, any other unit is kept, and '*' divides. The rows are then summed
        // per lot and item.
        selectOrders.append("SELECT adcodlot, adcodart, " +
                " SUM((CASE idflcasc WHEN '+' THEN 1 ELSE -1 END) * (CASE adunmis1 WHEN arunmis2 THEN CASE aroperat WHEN '*' THEN adqtamov / armoltip ELSE adqtamov * armoltip END WHEN caunimis THEN CASE caoperat WHEN '*' THEN adqtamov / camoltip ELSE adqtamov * camoltip END ELSE adqtamov END))" +
                " AS adqtamov\n" +
                "FROM doc_local LEFT OUTER JOIN cloudcau ON adcodcau = idcodcau AND doc_local.itprofilo = cloudcau.itprofilo LEFT OUTER JOIN art_icol ON adcodart = cacodice AND doc_local.itprofilo = art_icol.itprofilo\n" +
                "WHERE doc_local.itprofilo = ");

        // Both prefixes end in '= ', so the values go right after them; sqlEscapeString quotes
        // each one, and a null itprofilo becomes the text 'null'.
        selectLotti.append(DatabaseUtils.sqlEscapeString(cacodice));
        selectLotti.append(" AND lottiart.itprofilo = ");
        selectLotti.append(DatabaseUtils.sqlEscapeString(String.valueOf(itprofilo)));

        selectOrders.append(DatabaseUtils.sqlEscapeString(String.valueOf(itprofilo)));
        // Only documents with ad_stato B, D or P count toward the moved quantity.
        selectOrders.append(" AND ad_stato IN ('B', 'D', 'P')\n" +
                "GROUP BY adcodlot, adcodart");

        builder.append(selectLotti);
        builder.append("\n) as A LEFT OUTER JOIN (\t");
        builder.append(selectOrders);
        builder.append("\n) ");
        // lodatcre is rebuilt from characters 7-10, 4-5 and 1-2, so a dd/mm/yyyy text sorts as
        // yyyymmdd, oldest batch first and then by code.
        builder.append("as B ON A.locodart = B.adcodart AND A. locodice = B.adcodlot\n" +
                "ORDER BY substr(lodatcre, 7, 4) || substr(lodatcre, 4, 2) || substr(lodatcre, 1, 2), locodice");
        return builder.toString();
    }
}
