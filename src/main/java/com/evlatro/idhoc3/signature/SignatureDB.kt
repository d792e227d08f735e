/*
 * Looks up the stored signature string for one document in the sign table through DatabaseHelper,
 * matching four key columns and passing a profile ID along. Cursor rows are turned into
 * SignatureModel objects, and the caller keeps only the first one's ad_firma.
 */
package com.evlatro.idhoc3.signature

import android.database.Cursor
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.interfaces.DocSignTable

object SignatureDB {

    @Throws(java.sql.SQLException::class)
    fun getSign(dBase: DatabaseHelper?, profileID: String?, adcodute: String, addocdev: String, adcodese: String, adcodcau: String): String? {
        // Returns the first matching row's ad_firma. The result is null when dBase or the cursor
        // is null or when no row matches, because the row list is then null rather than empty.
        return getSignsFromCursors(dBase?.execQuery(dBase.doc_signTable, DocSignTable.COLUMN, "adcodute = ? and addocdev = ? and adcodese = ? and adcodcau = ? ", arrayOf(adcodute, addocdev, adcodese, adcodcau), null, null, null, profileID))?.get(0)?.ad_firma
    }

    /**
     * The use block closes the cursor after reading. An empty cursor leaves signs null instead of
     * an empty list, which lets getSign's ?.get(0) return null rather than throw.
     */
    private fun getSignsFromCursors(cursor: Cursor?): MutableList<SignatureModel>? {
        var signs: MutableList<SignatureModel>? = null

        cursor?.use{ c ->
            if(c.moveToFirst()){
                signs = mutableListOf()
                while(!c.isAfterLast){
                    // Column adserial fills s_serial, and the arguments follow SignatureModel's
                    // parameter order: serial, addocdev, adcodcau, adcodese, ad_firma.
                    signs?.add(
                        SignatureModel(
                            DatabaseHelper.getFieldValue(c.getColumnIndex("adserial"), c),
                            DatabaseHelper.getFieldValue(c.getColumnIndex("addocdev"), c),
                            DatabaseHelper.getFieldValue(c.getColumnIndex("adcodcau"), c),
                            DatabaseHelper.getFieldValue(c.getColumnIndex("adcodese"), c),
                            DatabaseHelper.getFieldValue(c.getColumnIndex("ad_firma"), c)
                        )
                    )
                    // Advancing here is what eventually makes isAfterLast true and ends the loop.
                    c.moveToNext()
                }

            }
        }

        return signs
    }
}
