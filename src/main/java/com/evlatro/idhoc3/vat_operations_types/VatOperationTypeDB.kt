/*
 * Looks up the VAT operation type that applies to an account type and category paired with an item
 * type and category. getVatTypesFromCursor reads the query's cursor into VatOperationTypeModel
 * objects, and only the first one is returned. No cursor or no matching row gives null.
 */
package com.evlatro.idhoc3.vat_operations_types

import android.database.Cursor
import android.database.SQLException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.interfaces.VatOperationsTypesTable

object VatOperationTypeDB {
    @Throws(SQLException::class, NullPointerException::class)
    fun getVatOperationType(accountType: String?, accountCategory: String?, itemType: String?, itemCategory: String?, dBase: DatabaseHelper?, profileID: String?): VatOperationTypeModel? {
        // Null filters are bound as empty strings, so a null category matches only rows whose
        // column holds an empty string, not rows where it is NULL.
        val vatTypesCursor = dBase?.execQuery(
                dBase.getVatOperazioniIvaTable(),
                VatOperationsTypesTable.ALL,
                "actipclf = ? AND accatclf = ? AND actipart = ? AND accatart = ?",
                arrayOf(accountType ?: "", accountCategory ?: "", itemType ?: "", itemCategory ?: ""),
                null,null,null, profileID)

        // use works on the nullable cursor: it closes the cursor when one is present and otherwise
        // passes null through. If several rows match, the first one wins.
        return vatTypesCursor.use { getVatTypesFromCursor(it)?.get(0) }
    }

    @Throws(SQLException::class, NullPointerException::class)
    private fun getVatTypesFromCursor(cursor: Cursor?): MutableList<VatOperationTypeModel>? {
        // Unlike getTasksFromCursor, this method does not close the cursor itself; the caller's
        // use block does.
        if(cursor?.moveToFirst() == true) {
            val vatTypesList = mutableListOf<VatOperationTypeModel>()
            while (!cursor.isAfterLast) {
                // serial is read directly with getInt, while the other columns go through
                // getFieldValue.
                val vatOperationTypeModel = VatOperationTypeModel(serial = cursor.getInt(cursor.getColumnIndex("__serial")))
                vatOperationTypeModel.actipart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("actipart"), cursor)
                vatOperationTypeModel.accatart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("accatart"), cursor)
                vatOperationTypeModel.actipclf = DatabaseHelper.getFieldValue(cursor.getColumnIndex("actipclf"), cursor)
                vatOperationTypeModel.accatclf = DatabaseHelper.getFieldValue(cursor.getColumnIndex("accatclf"), cursor)
                vatOperationTypeModel.actipope = DatabaseHelper.getFieldValue(cursor.getColumnIndex("actipope"), cursor)
                vatOperationTypeModel.accatope = DatabaseHelper.getFieldValue(cursor.getColumnIndex("accatope"), cursor)
                vatOperationTypeModel.acvociva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("acvociva"), cursor)
                vatOperationTypeModel.ivdesiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ivdesiva"), cursor)
                // The percentage is read as text and converted by UtilityClass.fromStringToDouble.
                // Whatever that returns replaces the model's default of -1.0.
                vatOperationTypeModel.ivperiva = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("ivperiva"), cursor))

                vatTypesList.add(vatOperationTypeModel)
                cursor.moveToNext()
            }
            return vatTypesList
        }
        return null
    }
}
