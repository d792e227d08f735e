/*
 * Reads item rows for one profile from the app's SQLite database through DatabaseHelper and turns
 * them into ItemModel2 objects or into code, description and count rows for filter pickers. Each
 * item query ends in a cursor that getItemsFromCursor, or its non-suspend twin
 * getItemsFromCursor2, walks row by row, mapping columns by name and closing the cursor with use.
 * Two shapes of execQuery are used: a table-based one that takes the profile as a separate
 * argument, and a raw-SQL one where the code binds itprofilo itself as the first placeholder. The
 * filtered getAllItems returns an empty list when nothing matches; the other methods return null
 * for a missing helper, a null cursor or zero rows.
 */
package com.evlatro.idhoc3.item.repository

import android.database.Cursor
import android.database.DatabaseUtils
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.interfaces.ArticoliTable
import com.evlatro.idhoc3.item.ItemModel2
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import java.util.Date
import java.util.EnumSet

/**
 * Has no fields, so no state carries over between calls; each method opens its own cursor and
 * closes it before returning.
 */
object ItemDB {
    /**
     * Returns only items whose validity and obsolescence dates admit today. whereStm is joined
     * with "and" after those date conditions, and groupByStm and orderByStm pass straight to
     * execQuery. whereStmArgs are used only when whereStm is non-blank, so arguments given with a
     * blank statement are dropped. A null dBase yields an empty list, not null.
     */
    suspend fun getAllItems(dBase: DatabaseHelper? = null, profileID: String?,
                            whereStm: String? = null, whereStmArgs: List<String>? = listOf(), groupByStm: String? = null, orderByStm: String? = null
    ): List<ItemModel2> {
        // Today's date as an eight-digit yyyyMMdd string. The SQL below reorders each stored date
        // into the same layout so that a plain text comparison orders the two dates correctly.
        val numericDate = UtilityClass2.getStringFromDate(Date(), "yyyyMMdd")

        // Dates are stored as dd/mm/yyyy: rebuild them as yyyymmdd to keep only items already valid and not yet obsolete today
        val dataInvalidaString = "(ardtinva = '' or ardtinva = '//' " +
                "or substr(coalesce(ardtinva, ''), 7) || substr(coalesce(ardtinva, ''), 4, 2) || substr(coalesce(ardtinva, ''), 1, 2) <= '$numericDate')"
        // Validity uses <= and obsolescence uses strict >. An item that becomes valid today is
        // kept, and one that becomes obsolete today is dropped. A null ardtinva is turned into ''
        // by coalesce, and '' <= today is true, so the row passes. A null ardtobso also becomes
        // '', but '' > today is false, so that row is filtered out.
        val dataObsolescenzaString = "(ardtobso = '' or ardtobso = '//' or " +
                "substr(coalesce(ardtobso, ''), 7) || substr(coalesce(ardtobso, ''), 4, 2) || substr(coalesce(ardtobso, ''), 1, 2) > '$numericDate')"
        // No itprofilo condition is written here; the profile reaches the query as the last
        // argument of execQuery.
        var whereFilter = "$dataInvalidaString and $dataObsolescenzaString"

        val whereArgs = mutableListOf<String>()
        // The statement is appended only when non-blank. Its "?" placeholders must line up with
        // whereStmArgs, because the date conditions add no placeholders of their own.
        if (!whereStm.isNullOrBlank()) {
            whereFilter += " and $whereStm"
            if (!whereStmArgs.isNullOrEmpty()) {
                whereArgs.addAll(whereStmArgs)
            }
        }
        // Uses the table overload with ArticoliTable.COLUMNS, passing null in the having position.
        // When dBase is null the safe call skips the query and cursor is null.
        val cursor = dBase?.execQuery(dBase.articoliTable, ArticoliTable.COLUMNS, whereFilter, whereArgs.toTypedArray(), groupByStm, null, orderByStm, profileID)
        // getItemsFromCursor returns null for a null cursor or one with no rows; the elvis turns
        // both cases into an empty list.
        return getItemsFromCursor(cursor) ?: emptyList()
    }

    /**
     * Looks an item up by cacodice with no date conditions, so obsolete or not-yet-valid items are
     * returned too. Yields null when no row matches and the first row when several do.
     */
    suspend fun getItem(dBase: DatabaseHelper?, profileID: String?, itemCode: String?): ItemModel2? {
        val cursor = dBase?.execQuery(dBase.articoliTable, ArticoliTable.COLUMNS, "cacodice = ?", arrayOf(itemCode), null, null, null, profileID)
        val items = getItemsFromCursor(cursor)
        // items is either null or holds at least one element, because getItemsFromCursor creates
        // the list only after moveToFirst succeeds and then adds a model for every row.
        return items?.get(0)
    }

    /**
     * Brand picker values: rows are grouped on arcodmar, with madescri as the description shown
     * for each code.
     */
    suspend fun getAllItemBrands(dBase: DatabaseHelper?, profileID: String?, fallbackForEmpty: String?,
                                 whereStm: String? = null, whereStmArgs: List<String>? = null
    ) = getFilterValues(dBase, profileID, Pair("arcodmar", "madescri"), fallbackForEmpty, whereStm, whereStmArgs)

    /**
     * Same as the brand list but grouped on argrumer, with gmdescri as the description.
     */
    suspend fun getAllItemProductGroups(dBase: DatabaseHelper?, profileID: String?, fallbackForEmpty: String?,
                                        whereStm: String? = null, whereStmArgs: List<String>? = null
    ) = getFilterValues(dBase, profileID, Pair("argrumer", "gmdescri"), fallbackForEmpty, whereStm, whereStmArgs)

    /**
     * Same shape, grouped on arcodfam with fadescri as the description.
     */
    suspend fun getAllItemFamilies(dBase: DatabaseHelper?, profileID: String?, fallbackForEmpty: String?,
                                   whereStm: String? = null, whereStmArgs: List<String>? = null
    ) = getFilterValues(dBase, profileID, Pair("arcodfam", "fadescri"), fallbackForEmpty, whereStm, whereStmArgs)

    /**
     * Same shape, grouped on arcatomo with omdescri as the description.
     */
    suspend fun getAllItemHomogeneousCategories(dBase: DatabaseHelper?, profileID: String?, fallbackForEmpty: String?,
                                                whereStm: String? = null, whereStmArgs: List<String>? = null
    ) = getFilterValues(dBase, profileID, Pair("arcatomo", "omdescri"), fallbackForEmpty, whereStm, whereStmArgs)

    /**
     * Builds one total row plus one row per distinct value of the first column in
     * itemFilterToSearch, each carrying a row count in detail. The column names in the pair are
     * written into the SQL as text. Returns null when dBase is null, the cursor is null or no row
     * comes back.
     */
    private suspend fun getFilterValues(dBase: DatabaseHelper?, profileID: String?,
                                        itemFilterToSearch: Pair<String, String>,
                                        fallbackForEmpty: String?, whereStm: String? = null, whereStmArgs: List<String>? = null
    ): List<GenericCodeDescriptionObject>? {
        // The profile condition comes first, so the first bound argument of each SELECT is always
        // the profile, followed by any placeholders in whereStm.
        var whereFilter = "itprofilo = ? "
        whereFilter += (if (!whereStm.isNullOrBlank()) " and $whereStm" else "")

        // Arguments are bound twice: once for the total row, once for the grouped rows
        val queryArgs = mutableListOf<String?>(profileID)
        // Order must follow the placeholders as they appear across both SELECTs. For example,
        // whereStm "arcodfam = ?" with args [F1] and profile P gives [P, F1, P, F1].
        if (!whereStmArgs.isNullOrEmpty()) {
            queryArgs.addAll(whereStmArgs)
            queryArgs.add(profileID)
            queryArgs.addAll(whereStmArgs)
        } else {
            // With no extra arguments only the two profile placeholders remain, giving [P, P].
            queryArgs.add(profileID)
        }

        // The first SELECT always yields exactly one row, coded 'MOBI ALL' with an empty
        // description, counting every matching item. UNION ALL keeps it next to the grouped rows
        // without de-duplicating. In the grouped SELECT the description is a bare column, so
        // SQLite takes it from one row of each group. This query names art_icol directly and
        // applies none of the date conditions used by getAllItems, so counts include obsolete
        // items. No ORDER BY is given.
        val query = "Select 'MOBI ALL' as code, '' as description, count(*) as detail\n" +
                "From art_icol\n" +
                "Where $whereFilter\n" +
                "\n" +
                "UNION ALL\n" +
                "\n" +
                "Select ${itemFilterToSearch.first} as code, ${itemFilterToSearch.second} as description, count(*) as detail\n" +
                "From art_icol\n" +
                "Where $whereFilter\n" +
                "Group by ${itemFilterToSearch.first}"

        // Stays null unless the cursor has at least one row, which is how callers tell "no data"
        // apart from an empty list.
        var results: MutableList<GenericCodeDescriptionObject>? = null
        if (dBase != null) {
            // Raw-SQL overload; use closes the cursor even if reading a row throws.
            dBase.execQuery(query, queryArgs.toTypedArray())?.use { cursorInternal ->
                if (cursorInternal.moveToFirst()) {
                    results = mutableListOf()
                    while(!cursorInternal.isAfterLast) {
                        // The third constructor argument is fixed at -1 for every row. detail
                        // carries the count column as read by getFieldValue.
                        results?.add(
                                GenericCodeDescriptionObject(
                                        DatabaseHelper.getFieldValue(cursorInternal.getColumnIndex("code"), cursorInternal),
                                        DatabaseHelper.getFieldValue(cursorInternal.getColumnIndex("description"), cursorInternal),
                                        -1,
                                        DatabaseHelper.getFieldValue(cursorInternal.getColumnIndex("detail"), cursorInternal)
                                )
                        )
                        // Advancing until isAfterLast visits every row once, including the
                        // single-row case.
                        cursorInternal.moveToNext()
                    }
                }
            }
        }
        return results
    }

    /**
     * Paged search over art_icol for one profile, returning at most limit rows starting at offset
     * (30 and 0 by default). Combines an optional extra statement, exact-match column filters and
     * a LIKE search on code and/or description. Returns null when nothing matches or dBase is
     * null.
     */
    suspend fun getAllItemsByCondition(dBase: DatabaseHelper?, profileID: String?,
                                       orderBy: String? = null, searchSequence: String? = null, searchBy: EnumSet<SearchFilterBy>,
                                       filterType: SearchFilterType? = SearchFilterType.CONTAINS, filters: Map<String, String>? = null,
                                       whereStm: String? = null, whereStmArgs: List<String>? = null,
                                       limit: Int? = 30, offset: Int? = 0
    ): List<ItemModel2>? {
        var queryArgs = mutableListOf<String?>(profileID)
        // whereStm is used only when it comes with at least one argument. A statement with no
        // placeholders and no args is left out of the query entirely.
        val filtersQuery = if (!whereStm.isNullOrBlank() && !whereStmArgs.isNullOrEmpty()) {
            queryArgs.addAll(whereStmArgs)
            "itprofilo = ? and $whereStm"
        } else {
            "itprofilo = ?"
        }

        var filtersQueryInternal = filtersQuery
        // Each map key is written into the SQL as a column name, while its value is bound. The key
        // and the value are added in the same pass, so the placeholders and queryArgs stay aligned
        // in the map's iteration order.
        filters?.forEach {
            filtersQueryInternal += " and ${it.key} = ?"
            queryArgs.add(it.value)
        }

        var conditionOnSearch = ""
        // Searching is skipped when the text is blank or searchBy is empty, leaving only the
        // profile and filter conditions.
        if (!searchSequence.isNullOrBlank() && searchBy.isNotEmpty()) {
            conditionOnSearch += " and ("
            // For the text abc: STARTS_WITH gives abc%, ENDS_WITH gives %abc, MATCHES gives abc
            // with no wildcards, and CONTAINS or a null filterType give %abc%. SQLite's LIKE
            // ignores ASCII case, so MATCHES is a case-insensitive equality.
            val condition = when (filterType) {
                SearchFilterType.STARTS_WITH -> "$searchSequence%"
                SearchFilterType.ENDS_WITH -> "%$searchSequence"
                SearchFilterType.MATCHES -> searchSequence
                else -> "%$searchSequence%"
            }

            // appendValueToSql writes the pattern as a quoted SQL literal with embedded single
            // quotes doubled, rather than as a bound argument, so queryArgs gains no entry here.
            // Any % or _ typed by the user still acts as a wildcard.
            val codeCondition = StringBuilder("art_icol.cacodice").append(" like ").apply {
                DatabaseUtils.appendValueToSql(this, condition)
            }

            // Uses the same pattern as the code condition, so both columns are matched the same
            // way.
            val descriptionCondition = StringBuilder("art_icol.ardesart").append(" like ").apply {
                DatabaseUtils.appendValueToSql(this, condition)
            }

            // When searchBy holds every SearchFilterBy value, the code and description conditions
            // are OR-ed together; otherwise the code condition takes precedence over the
            // description condition.
            conditionOnSearch += if (searchBy.containsAll(EnumSet.allOf(SearchFilterBy::class.java))) {
                "$codeCondition or $descriptionCondition"
            } else if (searchBy.contains(SearchFilterBy.SEARCH_BY_CODE)) {
                "$codeCondition"
            } else if (searchBy.contains(SearchFilterBy.SEARCH_BY_DESCRIPTION)) {
                "$descriptionCondition"
            } else ""

            // The parentheses keep the OR inside the search group, so it cannot widen the profile
            // and filter conditions joined before it with "and".
            conditionOnSearch += ")"
        }

        // Joins the filter part and the search part; the search part starts with " and " only when
        // it is not empty.
        val whereCondition = "$filtersQueryInternal$conditionOnSearch"

        // Sorts by cacodice unless orderBy is given, and places limit and offset into the text
        // directly. This query has no date conditions, so obsolete items can appear.
        val query = "Select *\n" +
                "From art_icol\n" +
                "Where $whereCondition\n" +
                "Order by ${orderBy ?: "cacodice"}\n" +
                "Limit $limit offset $offset"

        // queryArgs holds only values for "?" placeholders, in order: profile, whereStm args, then
        // filter values.
        return getItemsFromCursor(dBase?.execQuery(query, queryArgs.toTypedArray()))
    }

    /**
     * Reads the profile's whole table through the two-argument execQuery, with no date conditions.
     * A call with just two arguments resolves here rather than to the filtered overload, because
     * Kotlin prefers the candidate that needs no default values.
     */
    suspend fun getAllItems(dBase: DatabaseHelper?, profileID: String?): List<ItemModel2>? {
        val cursor = dBase?.execQuery(dBase.articoliTable, profileID)
        return getItemsFromCursor(cursor)
    }

    /**
     * Items with a non-empty ahpdfart, sorted by cacodice (the seventh argument is the order-by
     * slot). In SQL a null ahpdfart fails <> just as an empty one does, so those rows are excluded
     * too.
     */
    suspend fun getItemsWithPDFs(dBase: DatabaseHelper?, profileID: String?): List<ItemModel2>? {
        val cursor = dBase?.execQuery(dBase.articoliTable, ArticoliTable.COLUMNS,"ahpdfart <> ?",
                arrayOf(""), null, null, "cacodice", profileID)
        return getItemsFromCursor(cursor)
    }

    /**
     * Same as the PDF query but on ahimgart; null or empty values are excluded and the results are
     * sorted by cacodice.
     */
    suspend fun getItemsWithImages(dBase: DatabaseHelper?, profileID: String?): List<ItemModel2>? {
        val cursor = dBase?.execQuery(dBase.articoliTable, ArticoliTable.COLUMNS,"ahimgart <> ?",
                arrayOf(""), null, null, "cacodice", profileID)
        return getItemsFromCursor(cursor)
    }

    /**
     * Turns every cursor row into an ItemModel2, reading each column by name so the order of the
     * columns does not matter. Returns null for a null cursor or zero rows; otherwise the list has
     * one model per row in cursor order. use closes the cursor in every case.
     */
    private suspend fun getItemsFromCursor(cursor: Cursor?): List<ItemModel2>? {
        var articoli: ArrayList<ItemModel2>? = null
        cursor?.use {
            // moveToFirst fails on an empty cursor, leaving articoli null; that null is what
            // callers test for "not found".
            if (cursor.moveToFirst()) {
                articoli = arrayListOf()
                while (!cursor.isAfterLast) {
                    val articolo = ItemModel2().apply {
                        // getColumnIndex returns -1 for a column the query did not select, so the
                        // Select * and COLUMNS queries above must supply every name read here.
                        cacodice = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodice"), cursor)
                        arcodart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodart"), cursor)
                        ardesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardesart"), cursor)
                        ardessup = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardessup"), cursor)
                        arunmis1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmis1"), cursor)
                        arunmis2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmis2"), cursor)
                        arcodfam = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodfam"), cursor)
                        argrumer = DatabaseHelper.getFieldValue(cursor.getColumnIndex("argrumer"), cursor)
                        arcatomo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcatomo"), cursor)
                        fadescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("fadescri"), cursor)
                        gmdescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("gmdescri"), cursor)
                        omdescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("omdescri"), cursor)
                        aroperat = DatabaseHelper.getFieldValue(cursor.getColumnIndex("aroperat"), cursor)
                        artipart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("artipart"), cursor)
                        arcodmar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodmar"), cursor)
                        madescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("madescri"), cursor)
                        cacodvar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodvar"), cursor)
                        cadesvar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cadesvar"), cursor)
                        cadesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cadesart"), cursor)
                        catipcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("catipcon"), cursor)
                        cacodcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodcon"), cursor)
                        arcodiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodiva"), cursor)
                        ardesiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardesiva"), cursor)
                        ar__note = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ar__note"), cursor)
                        key_list = DatabaseHelper.getFieldValue(cursor.getColumnIndex("key_list"), cursor)
                        ahimgart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ahimgart"), cursor)
                        ahpdfart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ahpdfart"), cursor)
                        arfllott = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arfllott"), cursor)
                        customl0 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor)
                        customl1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor)
                        customl2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor)
                        customl3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor)
                        customl4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor)
                        customl5 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor)
                        customl6 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor)
                        customl7 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor)
                        customl8 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor)
                        customl9 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor)
                        customf0 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor)
                        customf1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor)
                        customf2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor)
                        customf3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor)
                        customf4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor)
                        customf5 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor)
                        customf6 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor)
                        customf7 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor)
                        customf8 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor)
                        customf9 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor)
                        arumdime = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arumdime"), cursor)
                        caunimis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caunimis"), cursor)
                        caoperat = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caoperat"), cursor)
                        arprezum = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arprezum"), cursor)
                        caprezum = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caprezum"), cursor)
                        semaforo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("semaforo"), cursor)
                        // These columns are stored as text and converted to Double by
                        // fromStringToDouble; the lines above keep their string form.
                        arperiva = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arperiva"), cursor))
                        armoltip = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltip"), cursor))
                        saldo = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("saldo"), cursor))
                        camoltip = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("camoltip"), cursor))
                        arpesnet = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpesnet"), cursor))
                        arpeslor = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpeslor"), cursor))
                        arpesne2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpesne2"), cursor))
                        arpeslo2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpeslo2"), cursor))
                        capesne3 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("capesne3"), cursor))
                        capeslo3 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("capeslo3"), cursor))
                        capezcon = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("capezcon"), cursor))
                        arpezco1 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpezco1"), cursor))
                        arpezco2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpezco2"), cursor))
                        slqtaper = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtaper"), cursor))
                        armoltim = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor))
                        arminven = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor))
                        // validityDate and obsolesceDate come from ardtinva and ardtobso, the same
                        // columns the filtered getAllItems compares with today.
                        datasaldo = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("datasaldo"), cursor)
                        validityDate = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("ardtinva"), cursor)
                        obsolesceDate  = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("ardtobso"), cursor)
                        slqtoper = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor))
                    }
                    // The list was created after moveToFirst succeeded, so the safe call always
                    // adds here.
                    articoli?.add(articolo)
                    // Without this step isAfterLast would never become true and the loop would not
                    // end.
                    cursor.moveToNext()
                }
            }
        }
        return articoli
    }

    /**
     * Same mapping as getItemsFromCursor, but not suspend, so it can be called outside a
     * coroutine. Any column added to or removed from one method must be changed in the other, or
     * the two will build different models from the same row.
     */
    fun getItemsFromCursor2(cursor: Cursor?): List<ItemModel2>? {
        var articoli: ArrayList<ItemModel2>? = null
        cursor?.use {
            if (cursor.moveToFirst()) {
                articoli = arrayListOf()
                while (!cursor.isAfterLast) {
                    val articolo = ItemModel2().apply {
                        cacodice = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodice"), cursor)
                        arcodart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodart"), cursor)
                        ardesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardesart"), cursor)
                        ardessup = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardessup"), cursor)
                        arunmis1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmis1"), cursor)
                        arunmis2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arunmis2"), cursor)
                        arcodfam = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodfam"), cursor)
                        argrumer = DatabaseHelper.getFieldValue(cursor.getColumnIndex("argrumer"), cursor)
                        arcatomo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcatomo"), cursor)
                        fadescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("fadescri"), cursor)
                        gmdescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("gmdescri"), cursor)
                        omdescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("omdescri"), cursor)
                        aroperat = DatabaseHelper.getFieldValue(cursor.getColumnIndex("aroperat"), cursor)
                        artipart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("artipart"), cursor)
                        arcodmar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodmar"), cursor)
                        madescri = DatabaseHelper.getFieldValue(cursor.getColumnIndex("madescri"), cursor)
                        cacodvar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodvar"), cursor)
                        cadesvar = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cadesvar"), cursor)
                        cadesart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cadesart"), cursor)
                        catipcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("catipcon"), cursor)
                        cacodcon = DatabaseHelper.getFieldValue(cursor.getColumnIndex("cacodcon"), cursor)
                        arcodiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arcodiva"), cursor)
                        ardesiva = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ardesiva"), cursor)
                        ar__note = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ar__note"), cursor)
                        key_list = DatabaseHelper.getFieldValue(cursor.getColumnIndex("key_list"), cursor)
                        ahimgart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ahimgart"), cursor)
                        ahpdfart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("ahpdfart"), cursor)
                        arfllott = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arfllott"), cursor)
                        customl0 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl0"), cursor)
                        customl1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl1"), cursor)
                        customl2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl2"), cursor)
                        customl3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl3"), cursor)
                        customl4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl4"), cursor)
                        customl5 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl5"), cursor)
                        customl6 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl6"), cursor)
                        customl7 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl7"), cursor)
                        customl8 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl8"), cursor)
                        customl9 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customl9"), cursor)
                        customf0 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf0"), cursor)
                        customf1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf1"), cursor)
                        customf2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf2"), cursor)
                        customf3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf3"), cursor)
                        customf4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf4"), cursor)
                        customf5 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf5"), cursor)
                        customf6 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf6"), cursor)
                        customf7 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf7"), cursor)
                        customf8 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf8"), cursor)
                        customf9 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("customf9"), cursor)
                        arumdime = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arumdime"), cursor)
                        caunimis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caunimis"), cursor)
                        caoperat = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caoperat"), cursor)
                        arprezum = DatabaseHelper.getFieldValue(cursor.getColumnIndex("arprezum"), cursor)
                        caprezum = DatabaseHelper.getFieldValue(cursor.getColumnIndex("caprezum"), cursor)
                        semaforo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("semaforo"), cursor)
                        arperiva = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arperiva"), cursor))
                        armoltip = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltip"), cursor))
                        saldo = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("saldo"), cursor))
                        camoltip = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("camoltip"), cursor))
                        arpesnet = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpesnet"), cursor))
                        arpeslor = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpeslor"), cursor))
                        arpesne2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpesne2"), cursor))
                        arpeslo2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpeslo2"), cursor))
                        capesne3 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("capesne3"), cursor))
                        capeslo3 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("capeslo3"), cursor))
                        capezcon = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("capezcon"), cursor))
                        arpezco1 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpezco1"), cursor))
                        arpezco2 = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arpezco2"), cursor))
                        slqtaper = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtaper"), cursor))
                        armoltim = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("armoltim"), cursor))
                        arminven = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("arminven"), cursor))
                        datasaldo = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("datasaldo"), cursor)
                        validityDate = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("ardtinva"), cursor)
                        obsolesceDate  = DatabaseHelper.getDateFromDB(cursor.getColumnIndex("ardtobso"), cursor)
                        slqtoper = UtilityClass.fromStringToDouble(DatabaseHelper.getFieldValue(cursor.getColumnIndex("slqtoper"), cursor))
                    }
                    articoli?.add(articolo)
                    cursor.moveToNext()
                }
            }
        }
        return articoli
    }

    /**
     * Non-suspend lookup by cacodice with non-null profile and code, otherwise the same as
     * getItem. It applies no date conditions and reads through getItemsFromCursor2.
     */
    fun getItem2(dBase: DatabaseHelper?, profileID: String, itemCode: String): ItemModel2? {
        val cursor = dBase?.execQuery(dBase.articoliTable, ArticoliTable.COLUMNS, "cacodice = ?", arrayOf(itemCode), null, null, null, profileID)
        val items = getItemsFromCursor2(cursor)
        // As in getItem, items is either null or non-empty, so this returns the first matching row
        // or null.
        return items?.get(0)
    }

}
