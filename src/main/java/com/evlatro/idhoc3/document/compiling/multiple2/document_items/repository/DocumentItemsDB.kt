/*
 * Loads document rows from the local database and turns each result row into a DocumentItemModel
 * that wraps an ItemModel. The three public functions differ only in how they get the cursor. One
 * runs a structured query on the articoli table with filters from the caller. One runs a raw SQL
 * string. One runs a fixed join of art_icol with art_carr for a single item code and profile. All
 * three pass the cursor to one private mapper. The mapper reads columns by name, always closes the
 * cursor, and returns null when there is no cursor or no row. A null DatabaseHelper gives a null
 * cursor, so the result is null.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.repository

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.interfaces.ArticoliTable
import com.evlatro.idhoc3.item.ItemModel

/**
 * The object holds no state, so its functions can be called from anywhere without setup; each call
 * opens and closes its own cursor.
 */
object DocumentItemsDB {
    /**
     * Passes the where clause, its arguments, the grouping, the ordering and the profile to
     * DatabaseHelper.execQuery on dBase.articoliTable, using ArticoliTable.COLUMNS as the column
     * set.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getDocumentItems(dBase: DatabaseHelper?, profile: String?, whereClause: String?, whereArgs: Array<String>?,
                            orderByClause: String?, groupByClause: String?): List<DocumentItemModel>? {
        val cursor = dBase?.execQuery(dBase.articoliTable, ArticoliTable.COLUMNS, whereClause, whereArgs,
                groupByClause, null, orderByClause, profile)
       return getDocumentItemsFromCursor(cursor)
     }

    /**
     * Runs the SQL string unchanged and binds no arguments, so the caller must escape any value it
     * builds into the string. Columns must carry the names the mapper looks up, such as cacodice
     * or acqtamov, to be filled.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getDocumentItems(dBase: DatabaseHelper?, query: String): List<DocumentItemModel>? {
        val cursor = dBase?.execQuery(query)
        return getDocumentItemsFromCursor(cursor)
    }

    /**
     * The left outer join keeps the art_icol row even when no art_carr row matches on code and
     * profile. In that case the cart columns such as acprezzo read as missing, and cartRowPrice
     * becomes -1.
     */
    @Throws(SQLException::class, NullPointerException::class)
    fun getDocumentCartItems(dBase: DatabaseHelper?, profile: String?, itemCode: String): List<DocumentItemModel>? {
        // Both values go through sqlEscapeString, which wraps them in single quotes and doubles
        // any quote inside. For example, the code O'X becomes 'O''X', so the value cannot end the
        // string literal early.
        val query = "Select *\n" +
                "From art_icol left outer join art_carr on " +
                "${DatabaseHelper.tableDotField("art_icol","cacodice")} = ${DatabaseHelper.tableDotField("art_carr", "accodice")} and " +
                "${DatabaseHelper.tableDotField("art_icol","itprofilo")} = ${DatabaseHelper.tableDotField("art_carr", "itprofilo")} \n" +
                "Where ${DatabaseHelper.tableDotField("art_icol","cacodice")} = " +
                    "${DatabaseUtils.sqlEscapeString(itemCode)} AND " +
                    "${DatabaseHelper.tableDotField("art_icol","itprofilo")} = " +
                    "${DatabaseUtils.sqlEscapeString(profile)}"

        val cursor = dBase?.execQuery(query)
        return getDocumentItemsFromCursor(cursor)
    }



    /**
     * Walks the cursor from the first row until it is past the last, building one
     * DocumentItemModel per row. The list is created only after moveToFirst succeeds, so a null
     * cursor or an empty result gives null, not an empty list. The finally block closes the cursor
     * even when a read throws, so the cursor cannot be used after this call.
     */
    private fun getDocumentItemsFromCursor(cursor: Cursor?): List<DocumentItemModel>?{
        var documentItems: MutableList<DocumentItemModel>? = null
        try {
        if ((cursor != null) && cursor.moveToFirst()) {
            documentItems = mutableListOf<DocumentItemModel>()

            // Scorrimento delle righe di risultato
            while (!cursor.isAfterLast) {
                // Creazione di un oggetto DocumentItemModel
                val cacodice = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodice"), cursor)
                // The same cacodice value keys both the DocumentItemModel and its nested
                // ItemModel.
                val documentItemModel = DocumentItemModel(cacodice)


                // Creazione di un oggetto ItemModel con i dati del cursore
                val itemModel = ItemModel()
                itemModel.cacodice = cacodice
                itemModel.arcodart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodart"), cursor)
                // The description prefers the cart-row column acdesart and falls back to the
                // article column ardesart when acdesart is null or empty. For example, acdesart ""
                // and ardesart "Bolt" give "Bolt".
                var ardesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("acdesart"), cursor)
                if (ardesart.isNullOrEmpty())
                    ardesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardesart"), cursor)
                itemModel.ardesart = ardesart
                itemModel.cadesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cadesart"), cursor)
                itemModel.arunmis1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmis1"), cursor)
                itemModel.ardessup = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardessup"), cursor)
                itemModel.semaforo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("semaforo"), cursor)
                itemModel.ahpdfart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ahpdfart"), cursor)
                itemModel.saldo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("saldo"), cursor)
                itemModel.datasaldo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("datasaldo"), cursor)
                itemModel.ahimgart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ahimgart"), cursor)
                itemModel.arperiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arperiva"), cursor)
                itemModel.caunimis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caunimis"), cursor)
                itemModel.arunmis2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmis2"), cursor)
                itemModel.key_list = DatabaseHelper.getFieldValue(cursor.getColumnIndex("key_list"), cursor)
                itemModel.aroperat = DatabaseHelper.getFieldValue(cursor.getColumnIndex("aroperat"), cursor)
                itemModel.caoperat = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caoperat"), cursor)
                itemModel.armoltip = DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltip"), cursor)
                itemModel.camoltip = DatabaseHelper.getFieldValue(cursor.getColumnIndex("camoltip"), cursor)
                itemModel.arprezum = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arprezum"), cursor)
                itemModel.arfllott = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arfllott"), cursor)
                itemModel.arcodiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodiva"), cursor)
                itemModel.arpezco2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpezco2"), cursor)
                itemModel.capezcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("capezcon"), cursor)
                itemModel.arunmism = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmism"), cursor)
                itemModel.armoltim = DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor)
                itemModel.arflgmul = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arflgmul"), cursor)
                itemModel.arminven = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor)
                itemModel.artipart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("artipart"), cursor)


                // Prezzo della riga di carrello, -1 se assente
                val acprezzo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("acprezzo"), cursor)
                // The value -1.0 is a marker kept apart from a stored price of 0, so a missing
                // cart price can be told from a zero one.
                documentItemModel.cartRowPrice = if (acprezzo.isNullOrEmpty()) -1.0 else UtilityClass.fromStringToDouble(acprezzo)

                // The custom fields are copied as raw strings with no parsing.
                itemModel.customl0 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor)
                itemModel.customl1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor)
                itemModel.customl2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor)
                itemModel.customl3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor)
                itemModel.customl4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor)
                itemModel.customl5 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor)
                itemModel.customl6 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor)
                itemModel.customl7 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor)
                itemModel.customl8 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor)
                itemModel.customl9 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor)
                itemModel.customf0 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor)
                itemModel.customf1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor)
                itemModel.customf2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor)
                itemModel.customf3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor)
                itemModel.customf4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor)
                itemModel.customf5 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor)
                itemModel.customf6 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor)
                itemModel.customf7 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor)
                itemModel.customf8 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor)
                itemModel.customf9 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor)
                itemModel.slqtoper = DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor)

                // The item is attached only after all of its fields have been read from the
                // current row.
                documentItemModel.item = itemModel

                // assegna i campi del Cursor all'oggetto DocumentItemModel
                documentItemModel.qtamov = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acqtamov"), cursor))
                documentItemModel.qtagifted = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acqtagift"), cursor))
                // rowUnMis comes from the row's acunmis1 and is stored apart from the article's
                // arunmis1, so the row unit can differ from the article unit.
                documentItemModel.rowUnMis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("acunmis1"), cursor)
                documentItemModel.adflomag = DatabaseHelper.getFieldValue(cursor.getColumnIndex("acflomag"), cursor)
                // The result is true only when acflulpr equals "Y" ignoring case, so "y" also
                // counts. Any other value, including an empty one, gives false.
                documentItemModel.latestPriceApplied = DatabaseHelper.getFieldValue(cursor.getColumnIndex("acflulpr"), cursor).equals("Y", true)
                // mvprezzo reads the same acprezzo column as cartRowPrice but without the -1
                // marker, so the two values can differ when the price is missing.
                documentItemModel.mvprezzo = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acprezzo"), cursor))
                documentItemModel.mvscont1 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acscont1"), cursor))
                documentItemModel.mvscont2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acscont2"), cursor))
                documentItemModel.mvscont3 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acscont3"), cursor))
                documentItemModel.mvscont4 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("acscont4"), cursor))

                // Aggiungi l'oggetto DocumentItemModel alla lista di risultati
                documentItems.add(documentItemModel)

                // Passa alla riga successiva del cursore
                cursor.moveToNext()
            }

        }
        } finally {
            // The cursor is closed on every path: no cursor, no rows, a full walk, or an exception
            // part way through.
            cursor?.close()
        }
        // Null here means no cursor or no rows. Otherwise the list keeps the order of the rows in
        // the query.
        return documentItems
    }
}
