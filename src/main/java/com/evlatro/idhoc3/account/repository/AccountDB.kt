/*
 * Reads account rows from the clifor table and due-item rows from the partite table of the app's
 * SQLite database, and maps them into AccountModel lists, index-keyed maps or triples. Each public
 * query builds its SQL in one of two ways: as a selection with bind arguments passed to
 * DatabaseHelper.execQuery, or as a full SQL string with values quoted by
 * DatabaseUtils.sqlEscapeString. The resulting cursor then goes to a row mapper such as
 * getAccountsFromCursor, which reads it and closes it. Due-date queries rebuild day-month-year
 * text as yyyyMMdd so dates compare as plain strings. The aging summary stacks four per-range
 * selects with UNION ALL and sums them into one row. Most methods return null, not an empty list,
 * when the helper is null or no row matches.
 */
package com.evlatro.idhoc3.account.repository

import android.database.Cursor
import android.database.DatabaseUtils
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.account.AccountModel
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.enums.DueDatesRange
import com.evlatro.idhoc3.enums.DueDatesType
import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.enums.SearchFilterState
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.interfaces.CliForTable
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as a singleton. The application instance is only read: getAllAccounts takes the profile
 * ID from it, and geAllAccountsEmsibeth takes saved preference values from it.
 */
@Singleton
class AccountDB @Inject constructor(
    private val application: BaseApplication
) {

    companion object {
        var dBase: DatabaseHelper? = null
    }

    /**
     * Returns clifor rows of the given profile whose no_stato is "B" or "D", mapped by
     * getAccountsFromCursor. With the default null helper no query runs, so the cursor stays null
     * and the result is null. A query that matches nothing also gives null, not an empty list.
     */
    fun getAllProspectNotAlreadyHandled(dBase: DatabaseHelper? = null, profileID: String): List<AccountModel>? {
        val cursor = dBase?.execQuery(
            "Select * from clifor where itprofilo = ? AND (no_stato = ? OR no_stato = ?)",
            arrayOf<String>(
                profileID,
                "B",
                "D",
            )
        )
        return this.getAccountsFromCursor(cursor)
    }

    /**
     * Loads the custom field columns of the one account matched on type and code, and turns them
     * into a map through getAllOtherDataFromCursor. A null helper goes through the same mapper
     * with a null cursor, so both paths follow its null rules.
     */
    fun getAllOtherData(dBase: DatabaseHelper?, profileID: String, accountCode: String, accountType: String): MutableMap<Int, GenericCodeDescriptionObject>? {
        if (dBase == null)
            return getAllOtherDataFromCursor(null)

        val cursor = dBase.execQuery(
            dBase.cliforTable,
            CliForTable.CUSTOM_FIELDS,
            "antipcon = ? AND ancodice = ?",
            arrayOf<String>(accountType, accountCode),
            null, null, null, profileID
        )
        return this.getAllOtherDataFromCursor(cursor)
    }

    /**
     * Only the first row is read. For each slot i from 0 to 9, column customl<i> becomes the code
     * and customf<i> the description, and the slot enters the map under key i only when that code
     * is not blank. Example: customl3 "Color" and customf3 "Red", with every other customl blank,
     * gives {3 -> ("Color", "Red")}. A row whose ten customl values are all blank gives an empty
     * map, while a null cursor or a cursor with no rows gives null. use closes the cursor on every
     * path, including the early return.
     */
    fun getAllOtherDataFromCursor(cursor: Cursor?): MutableMap<Int, GenericCodeDescriptionObject>? {
        cursor?.use {
            if(it.moveToFirst()) {
                val map = mutableMapOf<Int, GenericCodeDescriptionObject>()

                for (i in 0..9) {
                    val customL = DatabaseHelper.getFieldValue(it.getColumnIndex("customl$i"), it)
                    val customF = DatabaseHelper.getFieldValue(it.getColumnIndex("customf$i"), it)

                    if(!customL.isNullOrBlank())
                        map[i] = GenericCodeDescriptionObject(customL, customF)

                }
                return map
            }
        }
        return null
    }

    /**
     * Parses text laid out as day, month and year with the divider between them (dd-MM-yyyy for
     * "-"), then formats it as yyyyMMdd. That fixed-width form lets dates be compared as text in
     * SQL. SimpleDateFormat.parse(String) throws ParseException on text it cannot parse, so
     * callers must pass that layout. The default lenient parsing rolls out-of-range days or months
     * over into later dates rather than failing. Both formats use the device's default locale.
     */
    private fun formatDateForDBUsage(date: String, divider: String): String {
        val dateFormat = SimpleDateFormat("dd" + divider + "MM" + divider + "yyyy", Locale.getDefault())
        val dateFormatSQLite = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return dateFormat.parse(date)?.let { dateFormatSQLite.format(it) } ?: dateFormatSQLite.format(Date())
    }

    /**
     * Merges agent entries from two sources into (code, description, nocodute) triples. The first
     * half takes ancodag1 and andesag1 from accounts whose antipcon equals accountType. The second
     * half takes nocodute from rows whose notipnom equals accountType, and uses it as both code
     * and description. UNION removes rows repeated within or across the halves, and the merged set
     * is sorted by description. The result is null for a null helper, a null cursor or no rows.
     */
    fun getAccountsAgents(dBase: DatabaseHelper?, profileID: String, accountType: String): List<Triple<String, String, String>>? {

        // The values are inlined with sqlEscapeString quoting because execQuery(query) receives
        // the finished string with no bind arguments.
        val agWhereClause = "clifor.antipcon = ${DatabaseUtils.sqlEscapeString(accountType)} and clifor.itprofilo = ${DatabaseUtils.sqlEscapeString(profileID)}"
        val clWhereClause = "clifor.notipnom = ${DatabaseUtils.sqlEscapeString(accountType)} and clifor.itprofilo = ${DatabaseUtils.sqlEscapeString(profileID)}"

        // DISTINCT applies to the whole selected row; the parentheses around the first column do
        // not narrow it to that column. Two rows with the same code but different nocodute
        // therefore both survive.
        val query =
            "Select distinct(clifor.ancodag1) as code, clifor.andesag1 as description, nocodute\n" +
                    "From clifor\n" +
                    "Where $agWhereClause\n\n" +
                    "Union\n\n" +
                    "Select distinct(clifor.nocodute) as code, clifor.nocodute as description, nocodute\n" +
                    "From clifor\n" +
                    "Where $clWhereClause\n" +
                    "Order by description"
        // The elvis operator returns null both when the helper is null and when execQuery yields
        // no cursor.
        val cursor = dBase?.execQuery(query) ?: return null

        cursor.use {
            if(it.moveToFirst()) {
                val listAgent = arrayListOf<Triple<String, String, String>>()

                // The loop starts from the row moveToFirst reached, and moveToNext past the last
                // row sets isAfterLast, which ends it.
                while(it.isAfterLast == false) {
                    listAgent.add(
                        Triple(
                            DatabaseHelper.getFieldValue(it.getColumnIndex("code"), it),
                            DatabaseHelper.getFieldValue(it.getColumnIndex("description"), it),
                            DatabaseHelper.getFieldValue(it.getColumnIndex("nocodute"), it)
                        )
                    )
                    it.moveToNext()
                }
                return listAgent
            }
        }
        return null
    }

    /**
     * Counts accounts matching either of two conditions, comparing case-insensitively. The first
     * is a non-empty anpariva equal to vatNumber. The second is anpariva equal to vatNumber
     * together with a non-empty ancodfis equal to taxCode. Example: vatNumber "" with taxCode
     * "ABC" cannot meet the first condition, but meets the second for a record with empty anpariva
     * and ancodfis "abc". The result is false for a null helper, a null cursor or a count of zero.
     */
    fun vatNumberExistence(dBase: DatabaseHelper?, profileID: String, vatNumber: String, taxCode: String): Boolean {
        if(dBase == null)
            return false

        val cursor = dBase.execQuery(dBase.cliforTable, arrayOf("Count(*) as counter"),
            "(anpariva = ? collate nocase and anpariva <> '') or (anpariva = ? collate nocase and ancodfis = ? collate nocase and ancodfis <> '')",
            arrayOf(vatNumber, vatNumber, taxCode), null, null, null, profileID) ?: return false

        // moveToFirst guards getInt(0) against an empty cursor, and use closes the cursor once the
        // single count has been read.
        return cursor.use {
            it.moveToFirst() && it.getInt(0) > 0
        }
    }

    /**
     * Lists agents found in partite, with ptcodage passed to execQuery as the grouping column and
     * agdesage as the ordering column, together with profileID. Each entry keeps ptcodage as its
     * code. A blank agdesage is replaced by the fixed label "Senza agente", so no entry has a
     * blank description. The result is null for a null helper, a null cursor or no rows.
     */
    fun getDueDatesAgents(dBase: DatabaseHelper?, profileID: String): List<GenericCodeDescriptionObject>? {

        if(dBase == null)
            return null

        val cursor = dBase.execQuery(dBase.partiteTable, arrayOf("ptcodage", "agdesage"), null, null, "ptcodage", null, "agdesage", profileID) ?: return null

        cursor.use {
            if(it.moveToFirst()) {
                val listAgent = arrayListOf<GenericCodeDescriptionObject>()

                while(it.isAfterLast == false) {
                    val description = DatabaseHelper.getFieldValue(it.getColumnIndex("agdesage"), it)
                    val code = DatabaseHelper.getFieldValue(it.getColumnIndex("ptcodage"), it)

                    listAgent.add(
                        GenericCodeDescriptionObject(
                            code,
                            if(description.isNullOrBlank()) "Senza agente" else description
                        )
                    )
                    it.moveToNext()
                }
                return listAgent
            }
        }
        return null
    }

    /**
     * Builds one SELECT over partite that sums ptimpdoc into the column named after this range and
     * puts '' in the other three. This gives all four range selects the same column layout, so
     * onExpiredQuery can stack them with UNION ALL. The range sets the window of days until due:
     * LESS30 is 0 to 30, FROM30TO60 is 30 to 60, FROM60TO90 is 60 to 90, and OVER90 is 90 and
     * above. An endRelativeDay of -1 marks that last window as open-ended.
     */
    private fun onExpiredByRange(profileID: String, range: DueDatesRange, accountCode: String?, accountType: String): String {
        val query: String
        var startRelativeDay = 0
        var endRelativeDay = 30

        when(range) {
            DueDatesRange.LESS30 -> {
                query = "sum(partite.ptimpdoc) as ${DueDatesRange.LESS30.value}, '' as ${DueDatesRange.FROM30TO60.value}, '' as ${DueDatesRange.FROM60TO90.value}, '' as ${DueDatesRange.OVER90.value}"
                startRelativeDay = 0
                endRelativeDay = 30
            }
            DueDatesRange.FROM30TO60 -> {
                query = "'' as ${DueDatesRange.LESS30.value}, sum(partite.ptimpdoc) as ${DueDatesRange.FROM30TO60.value}, '' as ${DueDatesRange.FROM60TO90.value}, '' as ${DueDatesRange.OVER90.value}"
                startRelativeDay = 30
                endRelativeDay = 60
            }
            DueDatesRange.FROM60TO90 -> {
                query = "'' as ${DueDatesRange.LESS30.value}, '' as ${DueDatesRange.FROM30TO60.value}, sum(partite.ptimpdoc) as ${DueDatesRange.FROM60TO90.value}, '' as ${DueDatesRange.OVER90.value}"
                startRelativeDay = 60
                endRelativeDay = 90
            }
            DueDatesRange.OVER90 -> {
                query = "'' as ${DueDatesRange.LESS30.value}, '' as ${DueDatesRange.FROM30TO60.value}, '' as ${DueDatesRange.FROM60TO90.value}, sum(partite.ptimpdoc) as ${DueDatesRange.OVER90.value}"
                startRelativeDay = 90
                endRelativeDay = -1
            }

        }
        // The day count is julianday of ptdatsca, rebuilt as yyyy-MM-dd from characters 7-10, 4-5
        // and 1-2, minus julianday() of the current moment, plus one. Because julianday() includes
        // the time of day, the count is fractional. At noon, an item due today gives 0.5 and one
        // due tomorrow gives 1.5, and both land in LESS30. An item due yesterday gives -0.5, which
        // falls in no window. BETWEEN includes both ends of the window. The account filter is
        // added only when accountCode is not blank.
        return "\t\tSelect $query\n" +
                "\t\tFrom partite\n" +
                "\t\tWhere " + "partite.itprofilo = ${DatabaseUtils.sqlEscapeString(profileID)} and partite.pttipcon = ${DatabaseUtils.sqlEscapeString(accountType)} and" +
                (if (endRelativeDay < 0)
                    //Tutti i documenti con scadenza >= startRelativeDay
                    " cast(julianday('' || substr(partite.ptdatsca, 7, 4) || '-' || substr(partite.ptdatsca, 4, 2) || '-' || substr(partite.ptdatsca, 1, 2) ||'') - julianday() as float) + 1 >= $startRelativeDay"
                else
                //Tutti i documenti scadenti tra [startRelativeDay, endRelativeDay]
                    " cast(julianday('' || substr(partite.ptdatsca, 7, 4)|| '-' || substr(partite.ptdatsca, 4, 2) || '-' || substr(partite.ptdatsca, 1, 2) ||'') - julianday() as float) + 1 between $startRelativeDay and $endRelativeDay") +
                (if(!accountCode.isNullOrBlank()) " and partite.ptcodcon = ${DatabaseUtils.sqlEscapeString(accountCode)}" else "")

    }

    /**
     * Stacks the four range selects with UNION ALL, then sums each column over the four stacked
     * rows. The result is one row with one total per range. Each inner row fills only its own
     * column, so the outer LESS30 total, for example, comes only from the LESS30 select. All four
     * selects share the same profile, type and optional account filters.
     */
    private fun onExpiredQuery(profileID: String, accountCode: String?, accountType: String): String {
        return "Select sum(${DueDatesRange.LESS30.value}) as ${DueDatesRange.LESS30.value}, sum(${DueDatesRange.FROM30TO60.value}) as ${DueDatesRange.FROM30TO60.value}, sum(${DueDatesRange.FROM60TO90.value}) as ${DueDatesRange.FROM60TO90.value}, sum(${DueDatesRange.OVER90.value}) as ${DueDatesRange.OVER90.value}\n" +
                "From \n" +
                "\t(\n" +
                onExpiredByRange(profileID, DueDatesRange.LESS30, accountCode, accountType) + "\n" +
                "\t\tUNION ALL\n\n" +
                onExpiredByRange(profileID, DueDatesRange.FROM30TO60, accountCode, accountType) + "\n" +
                "\t\tUNION ALL\n\n" +
                onExpiredByRange(profileID, DueDatesRange.FROM60TO90, accountCode, accountType) + "\n" +
                "\t\tUNION ALL\n\n" +
                onExpiredByRange(profileID, DueDatesRange.OVER90, accountCode, accountType) + "\t" +
                ")"
    }

    /**
     * An aggregate query without GROUP BY returns exactly one row. The list therefore normally
     * holds a single model, with ascadere00, ascadere30, ascadere60 and ascadere90 read from the
     * LESS30 through OVER90 columns in that order. The result is null for a null helper or a null
     * cursor.
     */
    fun getTotalDueDate(dBase: DatabaseHelper?, profileID: String, accountCode: String?, accountType: String): List<AccountModel>? {
        if (dBase == null) return null

        val cursor = dBase.execQuery(onExpiredQuery(profileID, accountCode, accountType))
        // The cursor is nullable here. Kotlin's use accepts a null receiver, so the null test has
        // to happen inside the block.
        cursor.use {
            if(it == null)
                return null

            if(it.moveToFirst()) {
                val list = arrayListOf<AccountModel>()

                while(it.isAfterLast == false) {
                    val model = AccountModel()

                    model.ascadere00 = DatabaseHelper.getFieldValue(it.getColumnIndex(DueDatesRange.LESS30.value), it)
                    model.ascadere30 = DatabaseHelper.getFieldValue(it.getColumnIndex(DueDatesRange.FROM30TO60.value), it)
                    model.ascadere60 = DatabaseHelper.getFieldValue(it.getColumnIndex(DueDatesRange.FROM60TO90.value), it)
                    model.ascadere90 = DatabaseHelper.getFieldValue(it.getColumnIndex(DueDatesRange.OVER90.value), it)

                    list.add(model)
                    it.moveToNext()
                }
                return list
            }
        }
        return null
    }

    /**
     * Selects only code, type and address columns, passing ancodice to execQuery as the ordering
     * column. A non-blank accountType restricts rows to that antipcon. When massive is false, only
     * rows whose elabcoord is empty are kept; when massive is true, that condition is dropped.
     * Example: a blank type with massive true sends no selection at all, so every row is read.
     * Model fields without a selected column are read from a missing column index.
     */
    fun getAccountsAddresses(dBase: DatabaseHelper?, profileID: String, accountType: String?, massive: Boolean): List<AccountModel>? {

        var whereClause: String? = null
        var selectionArgs: Array<String>? = null

        if(!accountType.isNullOrBlank()) {
            whereClause = if(massive==true) "antipcon = ?" else "antipcon = ? and elabcoord = ?"
            selectionArgs = if(massive==true) arrayOf(accountType) else arrayOf(accountType, "")
        } else {
            whereClause = if(massive==true) null else "elabcoord = ?"
            selectionArgs = if(massive==true) null else arrayOf("")
        }
        // A null helper goes through getAccountsFromCursor(null), which returns null.
        if(dBase == null)
            return getAccountsFromCursor(null)

        val cursor = dBase.execQuery(dBase.cliforTable,
            arrayOf("ancodice", "antipcon", "anindiri", "anlocali", "anprovin", "an___cap"),
            whereClause, selectionArgs, null, null, "ancodice", profileID)
        return this.getAccountsFromCursor(cursor)
    }

    /**
     * Lists the accounts of one type, each with the sum of its partite amounts stored in
     * totalduedates. The inner join drops accounts that have no partite row with the same code,
     * type and profile. coalesce makes null amounts count as 0. additionalWhere is appended as raw
     * SQL, so callers must pass already-quoted values, as getAccountsListWithDeadlinesByAgent
     * does.
     */
    fun getAccountListWithDeadlines(
        dBase: DatabaseHelper?,
        profileID: String,
        additionalWhere: String?,
        accountType: String,
        dueDatesType: DueDatesType = DueDatesType.TOTAL_DUE_DATES,
        date: String?): List<AccountModel>? {

        val clWhereClause = "clifor.antipcon = ${DatabaseUtils.sqlEscapeString(accountType)} and clifor.itprofilo = ${DatabaseUtils.sqlEscapeString(profileID)}"
        val where = (if(!additionalWhere.isNullOrBlank()) "$clWhereClause and $additionalWhere" else clWhereClause).let {
            var selection: String = it
            // The date filter applies only when dueDatesType is not TOTAL_DUE_DATES and date is
            // not blank. date must be dd-MM-yyyy because the divider passed is "-".
            if(dueDatesType != DueDatesType.TOTAL_DUE_DATES) {
                if(!date.isNullOrBlank()) {
                    var appendWhere = ""
                    when (dueDatesType) {
                        DueDatesType.EXPIRED -> appendWhere = " < ${DatabaseUtils.sqlEscapeString(formatDateForDBUsage(date, "-"))}"
                        DueDatesType.ON_EXPIRE -> appendWhere = " > ${DatabaseUtils.sqlEscapeString(formatDateForDBUsage(date, "-"))}"
                        else -> appendWhere = ""
                    }

                    // substr from character 7 to the end, then month and day, rebuilds ptdatsca as
                    // yyyyMMdd for text comparison with the converted date. EXPIRED keeps items
                    // due strictly before that date and ON_EXPIRE strictly after it, so an item
                    // due exactly on it matches neither.
                    selection += (" and substr(partite.ptdatsca, 7) || substr(partite.ptdatsca, 4, 2) || substr(partite.ptdatsca,1 ,2) $appendWhere")
                }
            }

            selection
        }

        // Grouping by ancodice yields one row per account code, and the single antipcon in the
        // WHERE clause keeps codes of other types out of each group.
        val query =
            "Select distinct(ancodice), andescri, anlocali, sum(coalesce(partite.ptimpdoc, 0)) as TOTALE\n" +
            "From clifor inner join partite on clifor.ancodice = partite.ptcodcon and clifor.antipcon = partite.pttipcon and clifor.itprofilo = partite.itprofilo\n" +
            "Where $where\n" +
            "Group by clifor.ancodice\n" +
            "Order by clifor.andescri"

        if (dBase == null)
            return null

        val cursor = dBase.execQuery(query) ?: return null

        cursor.use {
            if(it.moveToFirst()) {
                val listAccounts = arrayListOf<AccountModel>()

                while(it.isAfterLast == false) {
                    val cliFor = AccountModel()

                    cliFor.ancodice = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodice"), it)
                    cliFor.andescri = DatabaseHelper.getFieldValue(it.getColumnIndex("andescri"), it)
                    cliFor.anlocali = DatabaseHelper.getFieldValue(it.getColumnIndex("anlocali"), it)
                    cliFor.totalduedates = DatabaseHelper.getFieldValue(it.getColumnIndex("TOTALE"), it)

                    listAccounts.add(cliFor)
                    it.moveToNext()
                }
                return listAccounts
            }
        }
        return null
    }

    /**
     * Narrows getAccountListWithDeadlines to the partite of one agent by matching ptcodage. A null
     * or blank agentCode, or "MOBI ALL" in any letter case, adds no agent condition, so every
     * agent's items count.
     */
    fun getAccountsListWithDeadlinesByAgent(
        dBase: DatabaseHelper?,
        profileID: String,
        accountType: String,
        agentCode: String?,
        dueDatesType: DueDatesType = DueDatesType.TOTAL_DUE_DATES,
        date: String?
    ): List<AccountModel>? {
        val where =
            if(!agentCode.isNullOrBlank() && !agentCode.equals("MOBI ALL", ignoreCase = true))
                "partite.ptcodage = ${DatabaseUtils.sqlEscapeString(agentCode)}"
            else
                null

        return this.getAccountListWithDeadlines(dBase, profileID, where, accountType, dueDatesType, date)
    }


    /**
     * Passes the selection straight to execQuery with the CliForTable.COLUMNS column list.
     * whereArgs must supply one value for each placeholder in whereClause.
     */
    fun getAccountsList(dBase: DatabaseHelper?, profileID: String, whereClause: String?, whereArgs: Array<String>): List<AccountModel>? {

        if(dBase == null)
            return getAccountsFromCursor(null)

        val cursor = dBase.execQuery(dBase.cliforTable,
            CliForTable.COLUMNS,
            whereClause, whereArgs, null, null, null, profileID)
        return this.getAccountsFromCursor(cursor)
    }

    /**
     * Builds extra visibility conditions, then delegates to getAllAccounts, passing every other
     * parameter through unchanged. With state CONFIRMED no extra condition is added. Example:
     * dealersAgent null, isZoom true and reason "d" give "clifor.noflgsed <> 'S' and
     * clifor.antipcon <> 'N'". The first test compares dealersAgent case-sensitively while the
     * zoom branch ignores case. So "d" keeps the noflgsed condition and still takes the preference
     * branch.
     */
    fun geAllAccountsEmsibeth(
        dBase: DatabaseHelper?,
        lastSyncDate: String,
        accountType: String,
        state: SearchFilterState? = SearchFilterState.ALL,
        order: SearchFilterOrder? = SearchFilterOrder.CODE_UP,
        searchType: SearchFilterType? = SearchFilterType.CONTAINS,
        searchSequence: String? = null,
        dealersAgent: String? = null,
        flagDistributionAgentReason: String? = null,
        isZoom: Boolean? = false,
        limitValue: Int? = 50,
        agentCode: String? = null,
        userCode: String? = null
    ): List<AccountModel>? {

        var additionalWhere = ""

        /* outside the confirmed state, accounts flagged with noflgsed = S are hidden unless dealersAgent is A or D */
        if(state != SearchFilterState.CONFIRMED) {

            additionalWhere = if (!dealersAgent.isNullOrBlank() && (dealersAgent == "A" || dealersAgent == "D")) "" else "clifor.noflgsed <> ${DatabaseUtils.sqlEscapeString("S")}"

            /* in zoom mode with reason D: for dealersAgent D show only the account stored in the preferences,
            * otherwise exclude the accounts with antipcon N */
            if (isZoom == true && flagDistributionAgentReason != null && flagDistributionAgentReason.equals("D", ignoreCase = true)) {
                if (dealersAgent != null && dealersAgent.equals("D", ignoreCase = true)) {
                    // Both preference values are trimmed. If either is missing or blank, this
                    // branch adds nothing, and only the noflgsed condition, if any, remains.
                    val sIDClienteMobile: String = UtilityClass.getPreferenceSel(application, "idcodcon")?.trim() ?: ""
                    val sIDTipoClienteMobile: String = UtilityClass.getPreferenceSel(application, "idtipcli")?.trim() ?: ""
                    if (sIDClienteMobile.isNotBlank() && sIDTipoClienteMobile.isNotBlank())
                        additionalWhere += (if (additionalWhere.isNotEmpty()) " and " else "") + "clifor.ancodice = ${DatabaseUtils.sqlEscapeString(sIDClienteMobile)} and clifor.antipcon = ${DatabaseUtils.sqlEscapeString(sIDTipoClienteMobile)}"
                } else
                    additionalWhere += (if (additionalWhere.isNotEmpty()) " and " else "") + "clifor.antipcon <> ${DatabaseUtils.sqlEscapeString("N")}"
            }
        }

        return this.getAllAccounts(
            dBase, lastSyncDate, accountType, additionalWhere, state, order,
            searchType, searchSequence, limitValue, agentCode, userCode
        )

    }

    /**
     * Main account listing query. The profile filter uses UtilityClass.getIDProfilo(application),
     * not a parameter. An account matches when its antipcon equals accountType, or when antipcon
     * is 'N' and notipnom equals accountType. State ALL accepts no_stato equal to any of the
     * DRAFT, TO_SEND or SENT values; any other state requires an exact match with its value.
     * customWhere is appended verbatim, so it must already be valid, quoted SQL.
     */
    fun getAllAccounts(
        dBase: DatabaseHelper?,
        lastSyncDate: String,
        accountType: String,
        customWhere: String? = null,
        state: SearchFilterState? = SearchFilterState.ALL,
        order: SearchFilterOrder? = SearchFilterOrder.CODE_UP,
        searchType: SearchFilterType? = SearchFilterType.CONTAINS,
        searchSequence: String? = null,
        limitValue: Int? = 50,
        agentCode: String? = null,
        userCode: String? = null
    ): List<AccountModel>? {

        // The left outer join keeps accounts that have no matching partite. Its condition admits
        // only items due before lastSyncDate, with ptdatsca rebuilt as yyyyMMdd and lastSyncDate
        // converted from dd-MM-yyyy. totscaduto therefore sums only those earlier items, and
        // coalesce makes it 0 when there are none.
        val fromStatement = "clifor left outer join partite on clifor.antipcon = partite.pttipcon and clifor.ancodice = partite.ptcodcon and clifor.itprofilo = partite.itprofilo and substr(partite.ptdatsca, 7) || substr(partite.ptdatsca, 4, 2) || substr(partite.ptdatsca, 1, 2) < ${DatabaseUtils.sqlEscapeString(this.formatDateForDBUsage(lastSyncDate, "-"))}"

        // A non-blank searchSequence is tried against ancodice, andescri and anlocali, joined with
        // OR. With "ros": STARTS_WITH gives 'ros%', ENDS_WITH gives '%ros', and any other type,
        // including null, gives '%ros%'. MATCHES uses 'ros' with no wildcards added, but the
        // comparison is still LIKE, so a % or _ inside the sequence still acts as a wildcard.
        // SQLite's LIKE ignores case for ASCII letters by default.
        var where = "clifor.itprofilo = ${DatabaseUtils.sqlEscapeString(UtilityClass.getIDProfilo(application))} and " +
                "(clifor.antipcon = ${DatabaseUtils.sqlEscapeString(accountType)} or " +
                "(clifor.antipcon = ${DatabaseUtils.sqlEscapeString("N")} and clifor.notipnom = ${DatabaseUtils.sqlEscapeString(accountType)}))" +
                (if (!searchSequence.isNullOrBlank()) {"" +
                        " and (" +
                        "clifor.ancodice " +
                        "like ${DatabaseUtils.sqlEscapeString(when (searchType) {
                            SearchFilterType.STARTS_WITH -> "$searchSequence%"
                            SearchFilterType.ENDS_WITH -> "%$searchSequence"
                            SearchFilterType.MATCHES -> "$searchSequence"
                            else -> "%$searchSequence%"
                        })}" +
                        "or clifor.andescri " +
                        "like ${DatabaseUtils.sqlEscapeString(when (searchType) {
                            SearchFilterType.STARTS_WITH -> "$searchSequence%"
                            SearchFilterType.ENDS_WITH -> "%$searchSequence"
                            SearchFilterType.MATCHES -> "$searchSequence"
                            else -> "%$searchSequence%"
                        })}" +
                        "or clifor.anlocali " +
                        "like ${DatabaseUtils.sqlEscapeString(when (searchType) {
                            SearchFilterType.STARTS_WITH -> "$searchSequence%"
                            SearchFilterType.ENDS_WITH -> "%$searchSequence"
                            SearchFilterType.MATCHES -> "$searchSequence"
                            else -> "%$searchSequence%"
                        })}" +
                        ")"
                } else "")

                where += (if (state == SearchFilterState.ALL) {" and (clifor.no_stato = ${DatabaseUtils.sqlEscapeString(SearchFilterState.DRAFT.value)} or clifor.no_stato = ${DatabaseUtils.sqlEscapeString(SearchFilterState.TO_SEND.value)} or clifor.no_stato = ${DatabaseUtils.sqlEscapeString(SearchFilterState.SENT.value)})"} else " and clifor.no_stato = ${DatabaseUtils.sqlEscapeString(state?.value)}")

                // userCode is only tested for blankness; its value never enters the SQL. With a
                // non-blank userCode, both nocodute and ancodice must equal agentCode. Otherwise a
                // row matches when ancodag1 equals agentCode, or when nocodute is non-empty and
                // ancodice equals agentCode. A null agentCode adds no condition, while an empty
                // one still does.
                if (agentCode != null) {
                    where += if(!userCode.isNullOrBlank())
                        " and clifor.nocodute = ${DatabaseUtils.sqlEscapeString(agentCode)} and clifor.ancodice = ${DatabaseUtils.sqlEscapeString(agentCode)}"
                    else
                        " and (clifor.ancodag1 = ${DatabaseUtils.sqlEscapeString(agentCode)} or (clifor.nocodute <> '' and clifor.ancodice = ${DatabaseUtils.sqlEscapeString(agentCode)}))"
                }

                if(!customWhere.isNullOrBlank())
                    where += " and $customWhere"

                // Outside CONFIRMED, rows sort first by antipcon descending and no_stato
                // ascending, then by the clause SearchFilterOrder builds from order. CONFIRMED
                // uses that clause alone.
                val orderBy = if (state != SearchFilterState.CONFIRMED) "clifor.antipcon desc, clifor.no_stato asc, " + SearchFilterOrder.getAccountOrderByClauseFromOrder(order) else SearchFilterOrder.getAccountOrderByClauseFromOrder(order)

        if(dBase == null)
            return getAccountsFromCursor(null)

        // Grouping by antipcon and ancodice collapses the joined partite rows to one row per
        // account, so the sum adds up all of that account's admitted items. limitValue is inlined
        // as text after Limit.
        val cursor = dBase.execQuery(
            "Select clifor.*, coalesce(partite.ccflinso, '') as ccflinso, sum(coalesce(partite.ptimpdoc, 0)) as totscaduto\n" +
                    "From $fromStatement\n" +
                    "Where $where\n" +
                    "Group by clifor.antipcon, clifor.ancodice\n" +
                    "Order by $orderBy\n" +
                    "Limit $limitValue"
        )
        return this.getAccountsFromCursor(cursor)
    }

    /**
     * Maps every row into an AccountModel, looking up each column by name. Cursor.getColumnIndex
     * returns -1 for a column the query did not select, and what the field then receives depends
     * on DatabaseHelper.getFieldValue. Field names mostly follow column names; the exceptions are
     * TOTALE for totalduedates and ancatscm and csdescri for the two discount-surcharge category
     * fields. The result is null for a null cursor or no rows. use closes the cursor, so callers
     * cannot read it afterwards.
     */
    fun getAccountsFromCursor(cursor: Cursor?): MutableList<AccountModel>? {
        cursor?.use {
            if(it.moveToFirst()) {
                val list = arrayListOf<AccountModel>()

                while(it.isAfterLast == false) {
                    val c = AccountModel()

                    c.ancodice = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodice"), it)
                    c.antipcon = DatabaseHelper.getFieldValue(it.getColumnIndex("antipcon"), it)
                    c.andescri = DatabaseHelper.getFieldValue(it.getColumnIndex("andescri"), it)
                    c.andescr2 = DatabaseHelper.getFieldValue(it.getColumnIndex("andescr2"), it)
                    c.anindiri = DatabaseHelper.getFieldValue(it.getColumnIndex("anindiri"), it)
                    c.anindir2 = DatabaseHelper.getFieldValue(it.getColumnIndex("anindir2"), it)
                    c.an___cap = DatabaseHelper.getFieldValue(it.getColumnIndex("an___cap"), it)
                    c.anlocali = DatabaseHelper.getFieldValue(it.getColumnIndex("anlocali"), it)
                    c.anprovin = DatabaseHelper.getFieldValue(it.getColumnIndex("anprovin"), it)
                    c.annazion = DatabaseHelper.getFieldValue(it.getColumnIndex("annazion"), it)
                    c.antelefo = DatabaseHelper.getFieldValue(it.getColumnIndex("antelefo"), it)
                    c.ancodval = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodval"), it)
                    c.antelfax = DatabaseHelper.getFieldValue(it.getColumnIndex("antelfax"), it)
                    c.annumcel = DatabaseHelper.getFieldValue(it.getColumnIndex("annumcel"), it)
                    c.an_email = DatabaseHelper.getFieldValue(it.getColumnIndex("an_email"), it)
                    c.anindweb = DatabaseHelper.getFieldValue(it.getColumnIndex("anindweb"), it)
                    c.anpariva = DatabaseHelper.getFieldValue(it.getColumnIndex("anpariva"), it)
                    c.ancodfis = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodfis"), it)
                    c.an1scont = DatabaseHelper.getFieldValue(it.getColumnIndex("an1scont"), it)
                    c.an2scont = DatabaseHelper.getFieldValue(it.getColumnIndex("an2scont"), it)
                    c.ancodpag = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodpag"), it)
                    c.ancodzon = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodzon"), it)
                    c.andeszon = DatabaseHelper.getFieldValue(it.getColumnIndex("andeszon"), it)
                    c.ancodag1 = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodag1"), it)
                    c.andesag1 = DatabaseHelper.getFieldValue(it.getColumnIndex("andesag1"), it)
                    c.ancodag2 = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodag2"), it)
                    c.andesag2 = DatabaseHelper.getFieldValue(it.getColumnIndex("andesag2"), it)
                    c.pasconto = DatabaseHelper.getFieldValue(it.getColumnIndex("pasconto"), it)
                    c.key_list = DatabaseHelper.getFieldValue(it.getColumnIndex("key_list"), it)
                    c.scaduto = DatabaseHelper.getFieldValue(it.getColumnIndex("scaduto"), it)
                    c.ascadere = DatabaseHelper.getFieldValue(it.getColumnIndex("ascadere"), it)
                    c.ascadere30 = DatabaseHelper.getFieldValue(it.getColumnIndex("ascadere30"), it)
                    c.ascadere60 = DatabaseHelper.getFieldValue(it.getColumnIndex("ascadere60"), it)
                    c.ascadere90 = DatabaseHelper.getFieldValue(it.getColumnIndex("ascadere90"), it)
                    c.ascadere00 = DatabaseHelper.getFieldValue(it.getColumnIndex("ascadere00"), it)
                    c.saldo = DatabaseHelper.getFieldValue(it.getColumnIndex("saldo"), it)
                    c.datsaldo = DatabaseHelper.getFieldValue(it.getColumnIndex("datsaldo"), it)
                    c.fido = DatabaseHelper.getFieldValue(it.getColumnIndex("fido"), it)
                    c.padescri = DatabaseHelper.getFieldValue(it.getColumnIndex("padescri"), it)
                    c.ass_list = DatabaseHelper.getFieldValue(it.getColumnIndex("ass_list"), it)
                    c.annumlis = DatabaseHelper.getFieldValue(it.getColumnIndex("annumlis"), it)
                    c.latitude = DatabaseHelper.getFieldValue(it.getColumnIndex("latitude"), it)
                    c.longitude = DatabaseHelper.getFieldValue(it.getColumnIndex("longitude"), it)
                    c.elabcoord = DatabaseHelper.getFieldValue(it.getColumnIndex("elabcoord"), it)
                    c.no__note = DatabaseHelper.getFieldValue(it.getColumnIndex("no__note"), it)
                    c.no_stato = DatabaseHelper.getFieldValue(it.getColumnIndex("no_stato"), it)
                    c.notipnom = DatabaseHelper.getFieldValue(it.getColumnIndex("notipnom"), it)
                    c.nocodcon = DatabaseHelper.getFieldValue(it.getColumnIndex("nocodcon"), it)
                    c.customl0 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl0"), it)
                    c.customl1 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl1"), it)
                    c.customl2 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl2"), it)
                    c.customl3 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl3"), it)
                    c.customl4 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl4"), it)
                    c.customl5 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl5"), it)
                    c.customl6 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl6"), it)
                    c.customl7 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl7"), it)
                    c.customl8 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl8"), it)
                    c.customl9 = DatabaseHelper.getFieldValue(it.getColumnIndex("customl9"), it)
                    c.customf0 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf0"), it)
                    c.customf1 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf1"), it)
                    c.customf2 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf2"), it)
                    c.customf3 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf3"), it)
                    c.customf4 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf4"), it)
                    c.customf5 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf5"), it)
                    c.customf6 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf6"), it)
                    c.customf7 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf7"), it)
                    c.customf8 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf8"), it)
                    c.customf9 = DatabaseHelper.getFieldValue(it.getColumnIndex("customf9"), it)
                    c.anflblve = DatabaseHelper.getFieldValue(it.getColumnIndex("anflblve"), it)
                    c.anchkfid = DatabaseHelper.getFieldValue(it.getColumnIndex("anchkfid"), it)
                    c.anspeinc = DatabaseHelper.getFieldValue(it.getColumnIndex("anspeinc"), it)
                    c.anflinca = DatabaseHelper.getFieldValue(it.getColumnIndex("anflinca"), it)
                    c.anprebol = DatabaseHelper.getFieldValue(it.getColumnIndex("anprebol"), it)
                    c.fidatela = DatabaseHelper.getFieldValue(it.getColumnIndex("fidatela"), it)
                    c.anvalfid = DatabaseHelper.getFieldValue(it.getColumnIndex("anvalfid"), it)
                    c.fiimppap = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimppap"), it)
                    c.fiimppas = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimppas"), it)
                    c.fiimpesc = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpesc"), it)
                    c.fiimpeso = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpeso"), it)
                    c.fiimpass = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpass"), it)
                    c.fiimpdin = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpdin"), it)
                    c.fiimpord = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpord"), it)
                    c.fiimpddt = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpddt"), it)
                    c.fiimpfat = DatabaseHelper.getFieldValue(it.getColumnIndex("fiimpfat"), it)
                    c.noflgsed = DatabaseHelper.getFieldValue(it.getColumnIndex("noflgsed"), it)
                    c.adpecfat = DatabaseHelper.getFieldValue(it.getColumnIndex("adpecfat"), it)
                    c.adcodest = DatabaseHelper.getFieldValue(it.getColumnIndex("adcodest"), it)
                    c.no__iban = DatabaseHelper.getFieldValue(it.getColumnIndex("no__iban"), it)
                    // TOTALE is the alias produced by getAccountListWithDeadlines; cursors from
                    // plain clifor queries have no such column.
                    c.totalduedates = DatabaseHelper.getFieldValue(it.getColumnIndex("TOTALE"), it)
                    c.ancodpec = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodpec"), it)
                    c.ancodest = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodest"), it)
                    c.no___pec = DatabaseHelper.getFieldValue(it.getColumnIndex("no___pec"), it)
                    c.nocodest = DatabaseHelper.getFieldValue(it.getColumnIndex("nocodest"), it)
                    c.badesban = DatabaseHelper.getFieldValue(it.getColumnIndex("badesban"), it)
                    c.ancodban = DatabaseHelper.getFieldValue(it.getColumnIndex("ancodban"), it)
                    c.ctscomax = DatabaseHelper.getFieldValue(it.getColumnIndex("ctscomax"), it)
                    c.discount_surcharge_category_code = DatabaseHelper.getFieldValue(it.getColumnIndex("ancatscm"), it)
                    c.discount_surcharge_category_description = DatabaseHelper.getFieldValue(it.getColumnIndex("csdescri"), it)

                    list.add(c)
                    it.moveToNext()
                }
                return list
            }
        }
        return null
    }

}
