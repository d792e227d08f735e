/*
 * Builds and runs one SQL query that selects the clifor rows to send and left-joins each of them
 * to its des_dive rows, then turns the resulting cursor into NominativeModel objects.
 * getNominativesToSend assembles the select list, the join and the filter as strings and passes
 * the finished query to DatabaseHelper.execQuery. getNominativesFromCursor then reads every row by
 * column name. The alias constants are shared by both steps: the select list defines them and the
 * reader looks columns up by them, so renaming one side breaks the other.
 */
package com.evlatro.idhoc3.nominative

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException
import com.evlatro.idhoc3.DatabaseHelper

object NominativeDB {
    /**
     * Must match the alias written in the select list of getNominativesToSend, because
     * getNominativesFromCursor finds the column only by this name; a mismatch makes getColumnIndex
     * return -1.
     */
    private const val ACCOUNT_CODE = "CLICODCON"
    private const val ACCOUNT_FLAG_NO_PLACE = "CLINOFLGSED"

    /**
     * Aliases for clifor.notipnom and des_dive.notipnom, which share the bare name in the "*" result.
     */
    private const val ACCOUNT_NOM_TYPE = "CLINOTIPNOM"
    private const val DESTINATION_NOM_TYPE = "DDNOTIPNOM"

    /**
     * Query per l'estrazione dei nominativi filtrati da inviare, uniti ai dati di des_dive.
     */
    @Throws(SQLiteException::class, NullPointerException::class)
    suspend fun getNominativesToSend(
        dBase: DatabaseHelper?,
        profileID: String?,
        tipcon: String?
    ): List<NominativeModel>? {
        // "*" returns every column of both joined tables; the aliased copies are added after
        // them.
        val nominativeFields = "*, " + DatabaseHelper.tableDotField("clifor", "nocodcon") + " as " + ACCOUNT_CODE + ", " +
                DatabaseHelper.tableDotField("clifor", "noflgsed") + " as " + ACCOUNT_FLAG_NO_PLACE + ", " +
                DatabaseHelper.tableDotField("clifor", "notipnom") + " as " + ACCOUNT_NOM_TYPE + ", " +
                DatabaseHelper.tableDotField("des_dive", "notipnom") + " as " + DESTINATION_NOM_TYPE

        // Left outer join: every clifor row that passes the where clause is returned even without
        // a des_dive match, and its des_dive columns are then null. A clifor row with several
        // matching des_dive rows appears once per match, so the result can hold several models
        // with the same antipcon and ancodice.
        val nominativeFrom = (
                "clifor" +
                        " left outer join " + "des_dive" + " on " +
                        DatabaseHelper.tableDotField("clifor", "ancodice") + " = " + DatabaseHelper.tableDotField("des_dive", "ddcodice") +
                        " and " + DatabaseHelper.tableDotField("clifor", "antipcon") + " = " + DatabaseHelper.tableDotField("des_dive", "ddtipcon") +
                        " and " + DatabaseHelper.tableDotField("clifor", "notipnom") + " = " + DatabaseHelper.tableDotField("des_dive", "notipnom") +
                        " and " + DatabaseHelper.tableDotField("clifor", "itprofilo") + " = " + DatabaseHelper.tableDotField("des_dive", "itprofilo")
                )


        // Only rows with antipcon 'N' are selected. sqlEscapeString wraps a value in single quotes
        // and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
        var nominativeWhere = DatabaseHelper.tableDotField("clifor", "antipcon") + " = " + DatabaseUtils.sqlEscapeString("N")

        // A null or empty tipcon adds no type filter, so rows of every notipnom are returned.
        if (tipcon != null && !tipcon.isEmpty()) {
            nominativeWhere += " and " + DatabaseHelper.tableDotField("clifor", "notipnom") + " = " + DatabaseUtils.sqlEscapeString(tipcon)
        }

        // Unlike tipcon, profileID is always added to the filter, escaped as given. For tipcon "C"
        // and profileID "P1", the full clause requires antipcon = 'N', notipnom = 'C', itprofilo =
        // 'P1' and no_stato = 'D' on clifor, all joined by and.
        nominativeWhere += " and " + DatabaseHelper.tableDotField("clifor", "itprofilo") + " = " + DatabaseUtils.sqlEscapeString(profileID) +
                " and " + DatabaseHelper.tableDotField("clifor", "no_stato") + " = " + DatabaseUtils.sqlEscapeString("D")


        val query = (
                "Select " + nominativeFields +
                        "\nFrom " + nominativeFrom +
                        "\n Where " + nominativeWhere
                )

        // When dBase is null no query runs, cur is null, and the method returns null rather than
        // an empty list.
        val cur = dBase?.execQuery(query)

        return getNominativesFromCursor(cur)
    }

    @Throws(SQLiteException::class, NullPointerException::class)
    private suspend fun getNominativesFromCursor(cur: Cursor?): List<NominativeModel>? {
        // Stays null unless the cursor has at least one row, so both a null cursor and an empty
        // result give null to the caller.
        var nominatives: MutableList<NominativeModel>? = null
        // use closes the cursor when the block ends, including when a read throws.
        cur?.use { cursor ->
            if (cursor.moveToFirst()) {
            nominatives = ArrayList()

            // moveToFirst has already placed the cursor on the first row. Each pass reads the
            // current row and ends with moveToNext, so the loop stops once the last row has been
            // consumed.
            while (!cursor.isAfterLast) {
                // Columns are looked up by name on every row rather than once before the loop. A
                // name missing from the result gives index -1, which is passed to getFieldValue as
                // it is.
                val antipcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("antipcon"), cursor)
                val ancodice = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodice"), cursor)
                val nominative = NominativeModel(antipcon, ancodice)
                nominative.ancodfis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodfis"), cursor)
                nominative.anpariva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("anpariva"), cursor)
                nominative.andescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("andescri"), cursor)
                nominative.andescr2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("andescr2"), cursor)
                nominative.anindiri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("anindiri"), cursor)
                nominative.anindir2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("anindir2"), cursor)
                nominative.an___cap = DatabaseHelper.getFieldValue(cursor.getColumnIndex("an___cap"), cursor)
                nominative.anlocali = DatabaseHelper.getFieldValue(cursor.getColumnIndex("anlocali"), cursor)
                nominative.anprovin = DatabaseHelper.getFieldValue(cursor.getColumnIndex("anprovin"), cursor)
                nominative.annazion = DatabaseHelper.getFieldValue(cursor.getColumnIndex("annazion"), cursor)
                nominative.antelefo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("antelefo"), cursor)
                nominative.antelfax = DatabaseHelper.getFieldValue(cursor.getColumnIndex("antelfax"), cursor)
                nominative.annumcel = DatabaseHelper.getFieldValue(cursor.getColumnIndex("annumcel"), cursor)
                nominative.no__note = DatabaseHelper.getFieldValue(cursor.getColumnIndex("no__note"), cursor)
                nominative.anindweb = DatabaseHelper.getFieldValue(cursor.getColumnIndex("anindweb"), cursor)
                nominative.an_email = DatabaseHelper.getFieldValue(cursor.getColumnIndex("an_email"), cursor)
                nominative.no_stato = DatabaseHelper.getFieldValue(cursor.getColumnIndex("no_stato"), cursor)
                // antipnom and dntipnom read the aliases of clifor's and des_dive's "notipnom"
                // columns. They are equal whenever des_dive matched, since the join requires it.
                nominative.antipnom = DatabaseHelper.getFieldValue(cursor.getColumnIndex(ACCOUNT_NOM_TYPE), cursor)
                // ancodcon and anflgsed come from clifor through the aliases, while dncodcon and
                // dnflgsed below read the bare nocodcon and noflgsed names from the "*" part of
                // the result.
                nominative.ancodcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex(ACCOUNT_CODE), cursor)
                nominative.anflgsed = DatabaseHelper.getFieldValue(cursor.getColumnIndex(ACCOUNT_FLAG_NO_PLACE), cursor)
                nominative.noserial = DatabaseHelper.getFieldValue(cursor.getColumnIndex("noserial"), cursor)
                nominative.nocoddes = DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocoddes"), cursor)
                nominative.noflgdis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("noflgdis"), cursor)
                nominative.no___pec = DatabaseHelper.getFieldValue(cursor.getColumnIndex("no___pec"), cursor)
                nominative.nocodest = DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocodest"), cursor)
                nominative.nocodute = DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocodute"), cursor)
                nominative.no__iban = DatabaseHelper.getFieldValue(cursor.getColumnIndex("no__iban"), cursor)
                // The dd fields come from des_dive; for a clifor row with no des_dive match, the
                // left join leaves these columns null.
                nominative.ddcodice = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddcodice"), cursor)
                nominative.ddtipcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddtipcon"), cursor)
                nominative.ddcoddes = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddcoddes"), cursor)
                nominative.ddtiprif = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddtiprif"), cursor)
                nominative.ddnomdes = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddnomdes"), cursor)
                nominative.ddindiri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddindiri"), cursor)
                nominative.dd___cap = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dd___cap"), cursor)
                nominative.ddlocali = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddlocali"), cursor)
                nominative.ddprovin = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddprovin"), cursor)
                nominative.ddcodnaz = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddcodnaz"), cursor)
                nominative.ddperson = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddperson"), cursor)
                nominative.dd__note = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dd__note"), cursor)
                nominative.ddtelefo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddtelefo"), cursor)
                nominative.dd_email = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dd_email"), cursor)
                nominative.ddtelfax = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ddtelfax"), cursor)
                nominative.dntipnom = DatabaseHelper.getFieldValue(cursor.getColumnIndex(DESTINATION_NOM_TYPE), cursor)
                nominative.dnflgsed = DatabaseHelper.getFieldValue(cursor.getColumnIndex("noflgsed"), cursor)
                nominative.dncodcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("nocodcon"), cursor)
                nominative.dn___pec = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dn___pec"), cursor)
                nominative.ancodpag = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ancodpag"), cursor)

                // nominatives is a captured var, so the compiler cannot smart-cast it. It was set
                // to a list on entering the if, so the !! holds.
                nominatives!!.add(nominative)
                cursor.moveToNext()
            }
        }
    }
        return nominatives
    }
}
