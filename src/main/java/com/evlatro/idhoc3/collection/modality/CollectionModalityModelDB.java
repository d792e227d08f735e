/*
 * Reads rows of the table named by getMod_incassoTable into CollectionModalityModel objects. Both
 * public methods ask DatabaseHelper.execQuery for the micodice and midescri columns inside
 * try-with-resources, so the cursor is closed once mapping ends, and then hand the cursor to
 * getCollectionsFromCursor. That helper walks every row in cursor order and returns null, not an
 * empty list, when there is no cursor or no row. SQLException and NullPointerException are printed
 * and swallowed, so callers get null instead of an exception.
 */
package com.evlatro.idhoc3.collection.modality;

import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionModalityModelDB {

    /*
        metodo che ritorna lista di CollectionModalityModel
        @param dbase: istanza di DatabaseHelper
     */
    public static List<CollectionModalityModel> getAllCollectionModalities(DatabaseHelper dbase, String order) {
        List<CollectionModalityModel> modeList = null;

        // query dal database
        try (Cursor mCursor = dbase.execQuery(dbase.getMod_incassoTable(),
                new String[]{"micodice", "midescri"},
                null, null, new String("micodice, midescri"), null,
                new String("micodice, midescri"), order)) {

            // lista di collection dai risultati della query
            modeList = getCollectionsFromCursor(mCursor);

        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // Null when the query matched no row or threw, so callers must check before iterating.
        return modeList;
    }

    /*
        metodo che ritorna l'oggetto CollectionModalityModel passando come parametro il codice
        @param dbase: istanza di DatabaseHelper
        @param code: codice della modalita di incasso
    */
    public static CollectionModalityModel getCollectionModalityById(DatabaseHelper dbase, String code, String order) {
        CollectionModalityModel collectionModalityModel = null;

        try (Cursor mCursor = dbase.execQuery(dbase.getMod_incassoTable(),
                new String[]{"micodice", "midescri"},
                "micodice = ? ", new String[]{code}, "micodice, midescri", null,
                "micodice, midescri", order)) {

            List<CollectionModalityModel> collectionModalityModelList = getCollectionsFromCursor(mCursor);

            // Only the first row is kept; if several rows share the code, the rest are dropped.
            if (collectionModalityModelList != null && !collectionModalityModelList.isEmpty()) {
                // oggetto CollectionModalityModel
                collectionModalityModel = collectionModalityModelList.get(0);
            }

        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return collectionModalityModel;
    }

    /*
        Metodo che ritorna una lista di CollectionModalityModel da un Cursore
     */
    private static List<CollectionModalityModel> getCollectionsFromCursor(Cursor mCursor){
        List<CollectionModalityModel> collections = null;

        // moveToFirst returns false on an empty result, so a cursor with zero rows leaves
        // collections null.
        if (mCursor != null && mCursor.moveToFirst()) {
            collections = new ArrayList<>();
            // moveToNext advances one row and isAfterLast turns true past the last one; three rows
            // therefore give a three-element list in cursor order.
            while (!mCursor.isAfterLast()) {

                CollectionModalityModel m = new CollectionModalityModel();
                m.setMicodice(mCursor.getString(mCursor.getColumnIndex("micodice")));
                m.setMidescri(mCursor.getString(mCursor.getColumnIndex("midescri")));

                collections.add(m);
                mCursor.moveToNext();
            }
        }

        return collections;
    }
}
