/*
 * Loads the port codes and descriptions of a profile, either for one code or for all codes, and
 * converts the cursor into PortModel objects. As with payments, the converter closes the cursor
 * and returns null, never an empty list, for a null cursor or zero rows.
 */
package com.evlatro.idhoc3.port

import android.database.Cursor
import android.database.SQLException
import com.evlatro.idhoc3.DatabaseHelper
import kotlin.io.use

object PortDB {

    @Throws(SQLException::class)
    fun getPort(portCode: String, dBase: DatabaseHelper?, itprofilo: String): List<PortModel>? {

        // Only these two columns are fetched, and they are exactly the ones getPortsFromCursor
        // reads.
        val columns = arrayOf(
            "pocodpor",
            "podespor",
        )

        val sel = "pocodpor = ?"
        val selArgs = arrayOf(portCode)

        val cursor = dBase?.execQuery(
            dBase.portiTable,
            columns,
            sel,
            selArgs,
            null,
            null,
            null,
            itprofilo
        )

        return getPortsFromCursor(cursor)
    }

    @Throws(SQLException::class)
    fun getAllPorts(dBase: DatabaseHelper?, itprofilo: String): List<PortModel>? {

        val columns = arrayOf(
            "pocodpor",
            "podespor",
        )


        // No selection is given, so every port of the profile is returned.
        val cursor =
            dBase?.execQuery(
                dBase.portiTable,
                columns,
                null,
                null,
                null,
                null,
                "pocodpor",
                itprofilo
            )

        return getPortsFromCursor(cursor)
    }

    @Throws(SQLException::class)
    private fun getPortsFromCursor(cursor: Cursor?): List<PortModel>? {
        var result: MutableList<PortModel>? = null
        // use closes the cursor after the loop, and rows are appended in cursor order.
        cursor?.use { cur ->
            if (cur.moveToFirst()) {
                result = mutableListOf()
                while (!cur.isAfterLast) {
                    val pocodport: String = DatabaseHelper.getFieldValue(cur.getColumnIndex("pocodpor"), cur)
                    val podespor = DatabaseHelper.getFieldValue(cur.getColumnIndex("podespor"), cur)
                    result?.add(
                        PortModel(pocodport, podespor)
                    )
                    cur.moveToNext()
                }
            } else
                result = null
        }
        return result
    }
}
