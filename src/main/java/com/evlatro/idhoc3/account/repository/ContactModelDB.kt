/*
 * Reads rows from the contacts table through DatabaseHelper and maps each row to a ContactModel.
 * getAllContacts optionally filters on the two account columns and runs the query with the profile
 * ID, then hands the cursor to getAllContactsFromCursor. That method walks the cursor once, closes
 * it and returns the list. The result is null when there is no database, no cursor or no row, and
 * is never an empty list.
 */
package com.evlatro.idhoc3.account.repository

import android.database.Cursor
import android.database.SQLException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.account.contacts.ContactModel
import com.evlatro.idhoc3.interfaces.ContattiTable

object ContactModelDB {

    @Throws(SQLException::class, NullPointerException::class)
    fun getAllContacts(dBase: DatabaseHelper?, accountCode: String?, accountType: String?, profileID: String): List<ContactModel>? {
        var contacts: List<ContactModel>? = null

        var miCursore: Cursor? = null
        var selezione: String? = null
        var args: Array<String>? = null
        if  (dBase != null) {
            // The filter applies only when both values are non-blank. With accountCode "C1" and
            // accountType "", selection and args stay null and the query runs unfiltered.
            if (!accountCode.isNullOrBlank() && !accountType.isNullOrBlank()) {
                selezione = "cocodcon = ? AND cotipcon = ?"
                args = arrayOf(accountCode, accountType)
            }

            miCursore = dBase.execQuery(
                dBase.contattiTable,
                ContattiTable.COLUMNS,
                selezione,
                args,
                null,
                null,
                null,
                profileID
            )
        }
        // Also reached when dBase is null; the null cursor then yields a null list.
        contacts = getAllContactsFromCursor(cursor = miCursore)
        return contacts
    }

    @Throws(SQLException::class, NullPointerException::class)
    fun getAllContactsFromCursor(cursor: Cursor?): List<ContactModel>?{

        var results: MutableList<ContactModel>? = null

        if (cursor != null) {
            // use closes the cursor when the block ends, also when a read throws.
            cursor.use { theCursor ->
                var row = 0
                var column = 0
                var contact: ContactModel?

                if (theCursor.moveToFirst()){
                    results = mutableListOf()
                    while (!theCursor.isAfterLast) {
                        var accountCode: String?
                        var contactType: String?

                        column = theCursor.getColumnIndex("cocodcon")
                        accountCode = DatabaseHelper.getFieldValue(column, theCursor)

                        column = theCursor.getColumnIndex("cotipcon")
                        contactType = DatabaseHelper.getFieldValue(column, theCursor)

                        // The row number is converted with toInt, because ContactModel is
                        // constructed from the code, the type and this number before the other
                        // fields are set.
                        column = theCursor.getColumnIndex("cprownum")
                        row = DatabaseHelper.getFieldValue(column, theCursor).toInt()

                        contact = ContactModel(accountCode, contactType, row)

                        column = theCursor.getColumnIndex("cotipdat")
                        contact.type = DatabaseHelper.getFieldValue(column, theCursor)

                        column = theCursor.getColumnIndex("corifper")
                        contact.referencePerson = DatabaseHelper.getFieldValue(column, theCursor)

                        column = theCursor.getColumnIndex("conumtel")
                        contact.phoneNumber = DatabaseHelper.getFieldValue(column, theCursor)

                        column = theCursor.getColumnIndex("conumcel")
                        contact.mobilePhoneNumber = DatabaseHelper.getFieldValue(column, theCursor)

                        column = theCursor.getColumnIndex("coindmai")
                        contact.mailAddress = DatabaseHelper.getFieldValue(column, theCursor)

                        results.add(contact)
                        // Without this step isAfterLast never becomes true and the loop repeats
                        // the first row forever.
                        theCursor.moveToNext()
                    }
                }
            }
        }
        return results
    }
}
