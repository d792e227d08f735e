/*
 * Reads the cart table through DatabaseHelper and builds per-unit totals for one accodcon/accodcau
 * pair. getCartCursor is the only query path and passes every clause straight to execQuery with
 * the profile id. The totals method owns the cursor it opens, closes it in finally, and returns
 * null when no row matches or a SQLException or NullPointerException occurs before any row is
 * read.
 */
package com.evlatro.idhoc3.cart;

import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.interfaces.ArtCarrTable;

import java.util.HashMap;

public class CartModelDB implements ArtCarrTable {

    //region QUERY
    private static Cursor getCartCursor(DatabaseHelper dBase, String profileID, String[] displayColumns, String whereClause, String[] whereArgs, String group, String orderBy, String having) throws SQLException {
        // execQuery receives group, having, orderBy in that order, which is not the order of this
        // method's own parameters.
        return dBase.execQuery(dBase.getArtCarrTable(), displayColumns, whereClause, whereArgs, group, having, orderBy, profileID);
    }
    //endregion

    //region TOTAL METHODS
    /**
     * Sums moved and gift quantities per unit of measure; when isNFL is false only rows
     * with acflomag = 'N' count toward the moved quantity
     */
    public static HashMap<String, double[]> getStartTotalCartItems(DatabaseHelper dBase, String profileID, String couCode, String couType, boolean isNFL) {
        NullPointerException ne = null;
        SQLException se = null;
        Cursor cursor = null;
        String groupBy;
        // Stays null when the query gives no rows, so callers get null rather than an empty map.
        HashMap<String, double[]> totals = null;

        groupBy = "acunmis1";
        String whereClause = "accodcon = ? and accodcau = ?";
        try {
            cursor = getCartCursor(dBase, profileID,
                    (isNFL) ? new String[]{"sum(acqtamov) as acqtamov", "sum(acqtagift) as acqtagift", "acunmis1"} :
                            new String[]{"sum(case when acflomag = 'N' then acqtamov else 0 end) as acqtamov", "sum(acqtagift) as acqtagift", "acunmis1"}
                    , whereClause, new String[]{couCode, couType}, groupBy, null, null);

            // Returns false for an empty result; a null cursor throws here and is caught below.
            if (cursor.moveToFirst()) {
                totals = new HashMap<>();
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    String unmisg = cursor.getString(cursor.getColumnIndex("acunmis1"));
                    String qtaMovS = cursor.getString(cursor.getColumnIndex("acqtamov"));
                    String qtaGift = cursor.getString(cursor.getColumnIndex("acqtagift"));
                    // Index 0 holds the moved total and index 1 the gift total, each parsed from
                    // the text SQLite returns.
                    double[] array = new double[]{UtilityClass.fromStringToDouble(qtaMovS), UtilityClass.fromStringToDouble(qtaGift)};
                    // Grouping by acunmis1 gives one row per unit, so no key is overwritten.
                    totals.put(unmisg, array);
                }
            }

        } catch (SQLException e) {
            // The exception is kept and printed in finally, so a failure during the loop returns
            // whatever entries were already added.
            se = e;
        } catch (NullPointerException npe) {
            ne = npe;
        } finally {
            if (se != null) {
                se.printStackTrace();
            } else if (ne != null) {
                ne.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return totals;
    }
    //endregion

}
