/*
 * Reads catalogue categories from the local table named by dBase.getCategoriaCatalogo(). Each
 * public lookup runs execQuery with the COLUMNS constant of CategorieCatalogoTable, a single
 * equality filter and the caller's ordering. Both then pass the cursor to getCategoriesFromCursor,
 * which maps each row to a CatalogueCategoryModel. Try-with-resources closes the cursor on every
 * path.
 */
package com.evlatro.idhoc3.catalogue_category;

import android.database.Cursor;
import android.database.SQLException;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.interfaces.CategorieCatalogoTable;

import java.util.ArrayList;
import java.util.List;

public class CatalogueCategoryModelDB implements CategorieCatalogoTable {
    /**
     * restituisce tutte le categorie di tipo padre in esse contenute
     * @param dBase oggetto database helper
     * @param categoriaPadre categoria padre
     * @return lista di CatalogueCategoryModel
     */
    public static List<CatalogueCategoryModel> getCategories(DatabaseHelper dBase, String categoriaPadre, String nOrderBy) {
        // Filters on cccatpad, so it returns the children of categoriaPadre rather than the parent
        // itself; nOrderBy goes through unchanged as the ORDER BY clause. The result is null when
        // there is no match, on an SQLException and on a NullPointerException.
        try (Cursor cursor = dBase.execQuery(
                dBase.getCategoriaCatalogo(),
                COLUMNS,
                "cccatpad = ? ",
                new String[] {categoriaPadre},
                null,
                null,
                null,
                nOrderBy)) {

            return getCategoriesFromCursor(cursor);

        } catch (SQLException se) {
            se.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return null;
    }

    public static List<CatalogueCategoryModel> getParentCategories(DatabaseHelper dBase, String cod, String nOrderBy) {
        // Filters on cccodice, so it returns the category whose own code is cod; this is normally
        // at most one row, but it still comes back as a list, or as null under the same conditions
        // as getCategories.
        try (Cursor cursor = dBase.execQuery(
                dBase.getCategoriaCatalogo(),
                COLUMNS,
                "cccodice = ? ",
                new String[]{cod},
                null,
                null,
                null,
                nOrderBy)) {

            return getCategoriesFromCursor(cursor);

        } catch (SQLException se) {
            se.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows, so every caller
     * must check for null. A column missing from the cursor becomes an empty string, while a
     * column that is present keeps whatever getString returns.
     */
    private static List<CatalogueCategoryModel> getCategoriesFromCursor(Cursor cursor) {
        List<CatalogueCategoryModel> list = null;

        if (cursor != null && cursor.moveToFirst()) {
            list = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                CatalogueCategoryModel item = new CatalogueCategoryModel();
                int columnIndex = cursor.getColumnIndex("cccodice");
                item.setCccodice(columnIndex != -1 ? cursor.getString(columnIndex) : "");
                columnIndex = cursor.getColumnIndex("ccdescri");
                item.setCcdescri(columnIndex != -1 ? cursor.getString(columnIndex) : "");
                columnIndex = cursor.getColumnIndex("cccatpad");
                item.setCccatpad(columnIndex != -1 ? cursor.getString(columnIndex) : "");
                list.add(item);
                // Advancing before the isAfterLast check ends the loop after the last row; without
                // it the loop would never stop.
                cursor.moveToNext();
            }
        }

        return list;
    }
}
