/*
 * Finds price-list rows in the SQLite listini table for an item and a document and turns the
 * result cursors into ListModel objects. For price calculation, getListsForPriceCalculation has
 * composeQuery build a SELECT whose WHERE checks the profile, the list type or code, the quantity
 * scale, the validity dates and the currency. The ORDER BY ranks the candidates in different ways
 * for header adhoc_type "R" and "E". getListFromCursor then reads each row in that order. The
 * lookups by code or guid reuse the same reader, and every reader closes the cursor it is given.
 */
package com.evlatro.idhoc3.list

import android.database.Cursor
import android.database.DatabaseUtils
import android.util.Log
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel
import com.evlatro.idhoc3.enums.CustomKey
import com.evlatro.idhoc3.item.ItemModel2
import java.util.Date

object ListDB {
    /**
     * Returns null when dBase is null, because the cursor is then null, and also when no row
     * matches. Otherwise the rows come back already ranked, so callers can take the first one as
     * the best candidate.
     */
    suspend fun getListsForPriceCalculation(
    dBase: DatabaseHelper?,
    profileID: String?,
    uniMisSelected: String?,
    item: ItemModel2,
    headInfo: DocumentHeaderModel?,
    moltip: Double,
    armoltip: Double,
    camoltip: Double,
    whereReplace: String?,
    qtyMoved: Double? = 1.0,
    customKey: CustomKey? = null
): List<ListModel>? {
    var list: List<ListModel>? = null
    val cursor = if (dBase != null) dBase.execQuery(
        composeQuery(
            profileID,
            uniMisSelected,
            item,
            headInfo,
            moltip,
            armoltip,
            camoltip,
            whereReplace,
            qtyMoved,
            customKey
        )
    ) else null
    list = getListFromCursor(cursor)
    return list
}

/**
 * whereReplace is added to the SQL as it stands and compared with '', so the caller must pass a
 * valid column expression, not a value.
 */
private suspend fun composeQuery(
    profileID: String?,
    uniMisSelected: String?,
    item: ItemModel2,
    headInfo: DocumentHeaderModel?,
    moltip: Double,
    armoltip: Double,
    camoltip: Double,
    whereReplace: String?,
    qtyMoved: Double? = 1.0,
    customKey: CustomKey? = null
): String {

    // Only when one of these flags is true is the moved quantity converted through the unit
    // multipliers. Otherwise it is compared with the scale bounds as it is.
    val adhocR = headInfo?.adhoc_type == "R" && (item.arprezum == "N" || item.arprezum == "C")
    val adhocE = headInfo?.adhoc_type == "E" && (item.arprezum == "N" || item.arprezum == "P")

    // Example: adhocR, a row with dlunimis equal to arunmis2, armoltip 12.0 and qtyMoved 2.0 gives
    // the expression 12.0 * 2.0 = 24, so the row stays only if dlscaini <= 24 <= dlscafin. The
    // WHEN branches are tried in order, so an empty unit or the selected unit always counts as 1,
    // even when it also equals arunmis1.
    val noMultUniMisExp =
        if (adhocR || adhocE) {
            "(" +
                    "CASE WHEN COALESCE(dlunimis, '') = '' THEN 1 " +
                    "WHEN dlunimis = " + DatabaseUtils.sqlEscapeString(uniMisSelected) + " THEN 1 " +
                    "WHEN dlunimis = " + DatabaseUtils.sqlEscapeString(item.arunmis1) + " THEN " + moltip + " " +
                    "WHEN dlunimis = " + DatabaseUtils.sqlEscapeString(item.arunmis2) + " THEN " + armoltip + " " +
                    "WHEN dlunimis = " + DatabaseUtils.sqlEscapeString(item.caunimis) + " THEN " + camoltip + " " +
                    "ELSE 1 " +
                    "END" +
                    ") * " + qtyMoved
        } else {
            qtyMoved
        }

    // For arprezum "P" or "C", uniMis becomes a sort key that puts rows in the selected unit (0)
    // before the rest (1). When arprezum is blank it stays empty and adds no ordering.
    var uniMis = ""
    if (item.arprezum.isNullOrBlank() || item.arprezum == null) {
        uniMis += ""
    } else  when(item.arprezum) {
        "N" ->  if (headInfo?.adhoc_type == "R")  "(dlunimis = '" + item.arunmis1 + "' OR COALESCE(dlunimis, '') = '')"
        "S" -> "(dlunimis = '" + uniMisSelected + "' OR COALESCE(dlunimis, '') = '')"
        "P", "C" -> uniMis += "CASE COALESCE(dlunimis, '') WHEN '" + uniMisSelected?.replace("'", "''") + "' THEN 0 ELSE 1 END"
    }

    var pHeadList = headInfo?.head_list

    // When the header has no list of its own, its base list takes that role both in the filter and
    // in the "header list first" sort keys.
    if (headInfo != null && (pHeadList == null || pHeadList.isBlank())) {
        pHeadList =  headInfo.base_list
    }

    // sqlEscapeString wraps the value in single quotes and doubles any quotes inside it, so
    // profile IDs that contain apostrophes still give valid SQL.
    var where = "itprofilo = " + DatabaseUtils.sqlEscapeString(profileID)

    // INGROS_KEY keeps only type "C" lists and skips the list-code and article filter below.
    if (customKey == CustomKey.INGROS_KEY){
            where += " AND lstiplis = " + DatabaseUtils.sqlEscapeString("C")
    } else {
        // For "R" headers with a list code, a row passes if it belongs to that list or to any "C"
        // or "M" type list, and if it is for this article or has an empty licodart that applies to
        // every article. Other headers get no list or article filter.
        if (headInfo != null && headInfo?.adhoc_type.equals("R", ignoreCase = true) && pHeadList != null && !pHeadList.isBlank()) {
            where +=
                " AND (lscodlis = " + DatabaseUtils.sqlEscapeString(pHeadList) + " OR lstiplis = " + DatabaseUtils.sqlEscapeString(
                    "C"
                ) + " OR lstiplis = " + DatabaseUtils.sqlEscapeString("M") + ") AND " +
                        "(COALESCE(licodart, '') = " + DatabaseUtils.sqlEscapeString(
                    item.arcodart
                ) + " OR COALESCE(licodart, '') = '')"
        }

    }
    // Without a header the current day is used, formatted dd-MM-yyyy, as the document date.
    val docData = headInfo?.document_data ?: UtilityClass2.getStringFromDate(Date(), "dd-MM-yyyy");

    // The stored dldatini and dldatfin are dd-MM-yyyy text. SUBSTR rearranges them into yyyy-MM-dd
    // (characters 7-10, 4-5, 1-2), and DATE() compares them as text, so data must come out in that
    // same layout.
    var data = "'" + UtilityClass.getDataForQuery(docData) +"'"
    where +=
        " AND ( CAST(dlscaini AS FLOAT) <= " + noMultUniMisExp + " AND CAST(dlscafin AS FLOAT) >= " + noMultUniMisExp + " AND " +
                "DATE('' || SUBSTR(dldatini, 7, 4) || '-' || SUBSTR(dldatini, 4, 2) || '-' || SUBSTR(dldatini, 1, 2) || '') <= "  + data + " AND " +
                "DATE('' || SUBSTR(dldatfin, 7, 4) || '-' || SUBSTR(dldatfin, 4, 2) || '-' || SUBSTR(dldatfin, 1, 2) || '') >= " + data + " AND "+
                whereReplace  +" = '')"

    // Keeps rows in the document currency plus rows whose lsnovalu is 'S', whatever their
    // currency.
    if (headInfo?.currency_code != null && !headInfo.currency_code.isNullOrBlank()) {
        where +=
            " AND (lsvallis = " + DatabaseUtils.sqlEscapeString(headInfo?.currency_code) + " OR COALESCE(lsnovalu, '') = 'S')"
    }
    // Although its name says WHERE, this value becomes the first ORDER BY key, not a filter.
    var whereUniMis = ""
    if (!uniMis.isNullOrBlank() && !uniMis.isNullOrEmpty()){
        whereUniMis = uniMis
    }

    // The ", " prefix in each branch is added only when the unit key is already present, so the
    // joined ORDER BY has no leading comma.
    var byOrderStr = ""
    when (headInfo?.adhoc_type) {

        "R" -> {
            // Ranking for "R": list priority, then row priority, then the header list, then the
            // selected unit before arunmis1 before any other unit, then lsflgpro, then the latest
            // start date, the earliest end date and the tightest upper scale. dl__guid comes last
            // to break ties in a fixed way.
            byOrderStr = if (whereUniMis.isNullOrBlank()) "" else ", "
            run {
                byOrderStr +=
                    "CAST(lspriori AS INT) DESC, " + "CAST(dlpriori AS INT) DESC, " + "CASE lscodlis WHEN " + DatabaseUtils.sqlEscapeString(
                        pHeadList
                    ) + " THEN 0 ELSE 1 END, " + "CASE WHEN dlunimis = '" + uniMisSelected?.replace("'", "''") + "' THEN 0 ELSE (CASE WHEN dlunimis = '" + item.arunmis1?.replace("'", "''") + "' THEN 1 ELSE 2 END) END ASC, " + "lsflgpro DESC, " + "DATE('' || SUBSTR(dldatini, 7, 4) || '-' || SUBSTR(dldatini, 4, 2) || '-' || SUBSTR(dldatini, 1, 2)) DESC, " + "DATE('' || SUBSTR(dldatfin, 7, 4) || '-' || SUBSTR(dldatfin, 4, 2) || '-' || SUBSTR(dldatfin, 1, 2)) ASC, " + "cast(dlscafin AS FLOAT) ASC, " + "dl__guid DESC"
            }


        }

        "E" -> {
            byOrderStr = if (whereUniMis.isNullOrBlank()) "" else ", "
            // "0" makes every list score the same in the sort expression below when no
            // associations are given.
            var caseList = "0"
            val list_ass = headInfo?.list_ass

            if (list_ass.isNullOrEmpty() || list_ass.isNullOrBlank()) {

                caseList = "0"
            } else {

                // list_ass holds ";"-separated entries whose "^"-separated fields 1 and 2 are a
                // list code and its value. Example: "#^L1^5;#^L2^3;" gives "(CASE lscodlis WHEN
                // 'L1' THEN '5' WHEN 'L2' THEN '3' ELSE 0 END) * 1000". An entry with fewer than
                // three fields makes elemento[2] throw.
                val parti = list_ass.split(";").dropLastWhile { it.isEmpty() }
                if (!parti.isNullOrEmpty()) {
                    caseList = "(CASE lscodlis"
                    for (x in parti) {
                        val elemento = x.split("^").dropLastWhile { it.isEmpty() }
                        caseList += " WHEN " + DatabaseUtils.sqlEscapeString(elemento[1]) + " THEN " + DatabaseUtils.sqlEscapeString(elemento[2])

                    }
                    // SQLite turns the quoted numbers into numbers when multiplying, so in the
                    // example L1 scores 5000 and L2 scores 3000.
                    caseList += " ELSE 0 END) * 1000"
                }

            }
            run {
                // The REPLACE test removes "#^" + lscodlis + "^" from list_ass. If the text is
                // unchanged, the list has no association and ranks by lspriori. Otherwise it ranks
                // by its scaled value from caseList. The remaining keys work like the "R" ranking.
                byOrderStr +=
                    "CASE lscodlis WHEN " + DatabaseUtils.sqlEscapeString(pHeadList) + " THEN 0 ELSE 1 END, " +
                            "CASE WHEN " + DatabaseUtils.sqlEscapeString(item.arprezum) + " = 'P' THEN (CASE WHEN dlunimis = " + DatabaseUtils.sqlEscapeString(
                        uniMisSelected
                    ) + " THEN 0 ELSE 1 END) ELSE 1 END, " +
                            "lsflgpro DESC, " +
                            "CASE WHEN REPLACE(" + DatabaseUtils.sqlEscapeString(list_ass) + ", '#^' || TRIM(COALESCE(lscodlis, '')) || '^', '') = " + DatabaseUtils.sqlEscapeString(
                        list_ass
                    ) +
                            " THEN CAST(lspriori AS INT) " +
                            "ELSE " + caseList + " END DESC, " +
                            "CAST(dlpriori AS INT) DESC, " +
                            "DATE('' || SUBSTR(dldatini, 7, 4) || '-' || SUBSTR(dldatini, 4, 2) || '-' || SUBSTR(dldatini, 1, 2)) DESC, " +
                            "DATE('' || SUBSTR(dldatfin, 7, 4) || '-' || SUBSTR(dldatfin, 4, 2) || '-' || SUBSTR(dldatfin, 1, 2)) ASC, " +
                            "cast(dlscafin AS FLOAT) ASC, " +
                            "dl__guid DESC"

            }

        }

    }
    // With no unit key and no adhoc branch, the result is blank and the ORDER BY clause is left
    // out entirely.
    val orderBy = whereUniMis + byOrderStr
     val query = "Select *\n" +
                "From listini\n" +
                "Where " + where + (if (!orderBy.isBlank()) "\nOrder by " + orderBy else "")

        // Logs the full SQL under the tag LISTINI, including the escaped profile and item values.
        Log.d("LISTINI", query)

        return query

    }


    /**
     * Returns null, never an empty list, when the cursor is null or has no rows. The cursor is
     * closed in both paths, so callers must not reuse it.
     */
    suspend fun getListFromCursor(cursor: Cursor?): List<ListModel>? {
        if (cursor != null && cursor.moveToFirst()) {
            val listini = ArrayList<ListModel>()
            while (!cursor.isAfterLast) {
                val list = ListModel()
                list.dl__guid = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dl__guid"), cursor)
                list.lscodlis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lscodlis"), cursor)
                list.lsdeslis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lsdeslis"), cursor)
                list.dlunimis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlunimis"), cursor)
                list.dlscaini = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlscaini"), cursor)
                list.dlscafin = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlscafin"), cursor)
                list.dlprezzo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlprezzo"), cursor)
                list.dlscont1 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlscont1"), cursor)
                list.dlscont2 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlscont2"), cursor)
                list.dlscont3 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlscont3"), cursor)
                list.dlscont4 = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlscont4"), cursor)
                list.dlpriori = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlpriori"), cursor)
                list.lstiplis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lstiplis"), cursor)
                list.lsflgpro = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lsflgpro"), cursor)
                list.key_list = DatabaseHelper.getFieldValue(cursor.getColumnIndex("key_list"), cursor)
                list.key_value = DatabaseHelper.getFieldValue(cursor.getColumnIndex("key_value"), cursor)
                list.lspriori = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lspriori"), cursor)
                list.dldatfin = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dldatfin"), cursor)
                list.dldatini = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dldatini"), cursor)
                list.dlflciclo = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlflciclo"), cursor)
                list.licodart = DatabaseHelper.getFieldValue(cursor.getColumnIndex("licodart"), cursor)
                list.lsvallis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lsvallis"), cursor)
                list.lsnovalu = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lsnovalu"), cursor)
                list.lsivalis = DatabaseHelper.getFieldValue(cursor.getColumnIndex("lsivalis"), cursor)
                list.dlpremin = DatabaseHelper.getFieldValue(cursor.getColumnIndex("dlpremin"), cursor)
               listini.add(list)
                cursor.moveToNext()

            }
            cursor.close()
            return listini
        }
        cursor?.close()
        return null
    }

    fun getContractFromCursor(cursor: Cursor?): ListModel? {
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {

                cursor.moveToNext()

            }
        }
        cursor?.close()
        return null
    }

    /**
     * The SELECT has no ORDER BY, so when several rows share the code, the one returned is
     * whichever SQLite gives first. The result is null when dBase is null or nothing matches.
     */
    suspend fun getListByCode(code: String, dBase: DatabaseHelper?): ListModel? {
    val cursor = dBase?.execQuery("SELECT * FROM listini WHERE lscodlis = ?", arrayOf(code))
    val list = getListFromCursor(cursor)
    return list?.get(0)
    }

    fun getContractByCode(code: String, dBase: DatabaseHelper?): ListModel? {
        return getContractFromCursor(
            dBase?.execQuery(
                "Select *\n" +
                        "From listini\n" +
                        "Where itprofilo = ? and (lstiplis = 'C') and (coalesce(licodart, '') =? or coalesce(licodart, '') = '') and cast(dlscaini as float) <=(CASE WHEN coalesce(dlunimis,'')='' THEN 1 WHEN dlunimis = 'KG' THEN 1 WHEN dlunimis = 'KG' THEN 1.0 WHEN dlunimis = 'CF' THEN 0.1 WHEN dlunimis = '' THEN 1.0 ELSE 1 END) * 1.0  and cast(dlscafin as float) >=(CASE WHEN coalesce(dlunimis,'')='' THEN 1 WHEN dlunimis = 'KG' THEN 1 WHEN dlunimis = 'KG' THEN 1.0 WHEN dlunimis = 'CF' THEN 0.1 WHEN dlunimis = '' THEN 1.0 ELSE 1 END) * 1.0  and  date('' || substr(dldatini,7,4)|| '-' || substr(dldatini,4,2)|| '-' || substr(dldatini,1,2) || '' ) <='2023-05-24' and date('' || substr(dldatfin,7,4)|| '-' || substr(dldatfin,4,2)|| '-' || substr(dldatfin,1,2) || '' ) >='2023-05-24' and replace(replace(replace(replace(replace(replace(replace(replace(key_list,'LSCODLIS',CASE replace(key_value,'LSCODLIS^LV001;','') WHEN key_value THEN 'LSCODLIS' ELSE '' END ),'ANCATCOM',CASE replace(key_value,'ANCATCOM^C30;','') WHEN key_value THEN 'ANCATCOM' ELSE '' END ),'ANCATSCM',CASE replace(key_value,'ANCATSCM^ASPA;','') WHEN key_value THEN 'ANCATSCM' ELSE '' END ),'LSCODLIS',CASE replace(key_value,'LSCODLIS^LV001;','') WHEN key_value THEN 'LSCODLIS' ELSE '' END ),'ANCODICE',CASE replace(key_value,'ANCODICE^03616;','') WHEN key_value THEN 'ANCODICE' ELSE '' END ),'ARGRUMER',CASE replace(key_value,'ARGRUMER^01001;','') WHEN key_value THEN 'ARGRUMER' ELSE '' END ),'ARCODART',CASE replace(key_value,'ARCODART^010010081;','') WHEN key_value THEN 'ARCODART' ELSE '' END ),';','') = ''\n" +
                        "Order by " +
                        "cast(lspriori as int) desc, " +
                        "cast(dlpriori as int) desc, " +
                        "CASE lscodlis WHEN 'LV001' THEN 0 ELSE 1 END, " +
                        "CASE WHEN dlunimis = 'KG' THEN 0 ELSE" +
                        "  CASE WHEN dlunimis = 'KG' THEN 1 ELSE 2 END END " +
                        "asc," +
                        "lsflgpro desc, " +
                        "date( '' || substr(dldatini,7,4)|| '-' || substr(dldatini,4,2)|| '-' || substr(dldatini,1,2) || '' ) desc," +
                        "date('' || substr(dldatfin,7,4)|| '-' || substr(dldatfin,4,2)|| '-' || substr(dldatfin,1,2) || '') asc, " +
                        "cast(dlscafin as float) asc," +
                        "dl__guid desc " , arrayOf(code)))
    }
    /**
     * Gives "" when there is no database, no cursor or no matching row. use closes the cursor even
     * if reading throws.
     */
    fun getListDescriptionByCode(code: String, dBase: DatabaseHelper?): String {
        var listdescr: String? = null
        if (dBase != null) {
            val queryResult =
                dBase.execQuery("SELECT lsdeslis FROM listini WHERE lscodlis = ?", arrayOf(code))
            if (queryResult != null) {
                queryResult.use { cursor ->
                if (cursor.moveToFirst()) {
                    listdescr =   DatabaseHelper.getFieldValue(cursor.getColumnIndex("lsdeslis"), cursor)
                } else {
                    // non restituitu nulla
                    listdescr = ""
                }
                }
            }
        }
        // Falls back to "" when dBase or the query result was null and listdescr was never set.
        return  listdescr ?: ""
    }

    fun getList2(
        dBase: DatabaseHelper?,
        item: ItemModel2,
        headInfo: DocumentHeaderModel?,
        quantity: Double,
        selectedUnMis: String,
        moltip: Double
    ): List<ListModel> {

        return emptyList<ListModel>()

     }

    /**
     * The guid is matched only within the given profile, and the first matching row, if any, is
     * returned.
     */
    suspend fun getListByID(id: String, dBase: DatabaseHelper?, profileID: String): ListModel? {
    var list: List<ListModel>?
    val cursor = dBase?.execQuery("SELECT * FROM listini where itprofilo = ? and dl__guid = ?", arrayOf(profileID, id))
    list = getListFromCursor(cursor)

    return list?.get(0)
    }

    /**
     * Example: ids ["a","b"] adds "and (dl__guid = 'a' or dl__guid = 'b')". An empty list adds no
     * guid filter, so every row of the profile is returned.
     */
    suspend fun getListByIDs(ids: List<String>, dBase: DatabaseHelper?, profileID: String): List<ListModel> {
    var list: List<ListModel>?
        val query = "Select * from listini where itprofilo = " + DatabaseUtils.sqlEscapeString(profileID) + " "
        var listGUIDS = ""
        for (listGuid in ids) {
            if (listGUIDS.length > 0) {
                listGUIDS = "$listGUIDS or "
            }
            listGUIDS = listGUIDS + "dl__guid = " + DatabaseUtils.sqlEscapeString(listGuid)
        }
        val sqlQuery = if (listGUIDS.length > 0) "$query and ($listGUIDS)" else query
        val cursor = dBase?.execQuery(sqlQuery)
        list = getListFromCursor(cursor)

    // An empty list, not null, is returned when there is no database or no row matches.
    return list ?: emptyList()
    }
}
