/*
 * Tells whether any catalogue categories exist for a profile. categoriesExist runs the
 * categoriaCatalogo query through the helper, and the private reader turns every cursor row into a
 * CatalogueCategoryModel list before the emptiness check. A null helper gives a null cursor and so
 * false, and a query with no rows also gives false.
 */
package com.evlatro.idhoc3.catalogue_category

import android.database.Cursor
import android.database.sqlite.SQLiteException
import com.evlatro.idhoc3.DatabaseHelper

object CatalogueDao {

    @Throws(SQLiteException::class, NullPointerException::class)
    suspend fun categoriesExist(dBase: DatabaseHelper?, profileID: String?): Boolean {

        val cursorCategories =
            dBase?.execQuery(dBase.categoriaCatalogo, profileID)
        return getCatalogueCategoriesFromCursor(cursorCategories).isNotEmpty()
    }

    @Throws(SQLiteException::class, NullPointerException::class)
    private suspend fun getCatalogueCategoriesFromCursor(cursor: Cursor?): List<CatalogueCategoryModel> {
        val typeList = ArrayList<CatalogueCategoryModel>()
        // use closes the cursor when reading ends or throws. A null cursor skips this block and
        // leaves the list empty.
        cursor?.use {
            with(cursor) {
                if (moveToFirst())
                    while (!isAfterLast) {
                        val mdlCategory = CatalogueCategoryModel()
                        mdlCategory.cccodice = DatabaseHelper.getFieldValue(
                            getColumnIndex("cccodice"),
                            this
                        )
                        mdlCategory.ccdescri = DatabaseHelper.getFieldValue(
                            getColumnIndex("ccdescri"),
                            this
                        )
                        mdlCategory.cccatpad = DatabaseHelper.getFieldValue(
                            getColumnIndex("cccatpad"),
                            this
                        )

                        typeList.add(mdlCategory)
                        // Without this step isAfterLast would never become true, and the loop
                        // would not end.
                        moveToNext()
                    }
            }
        }
        return typeList
    }
}
