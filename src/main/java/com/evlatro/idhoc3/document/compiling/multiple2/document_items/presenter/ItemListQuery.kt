/*
 * Builds and runs one SQLite query that returns a page of items for the current profile. Each item
 * is joined with local document rows and their cloud reason rows. Conditions are appended in turn:
 * profile, an optional code or description search, extra key-value filters, validity dates against
 * today and an optional target match. The warehouse choice then becomes a HAVING clause on each
 * item's group, and the order choice becomes the ORDER BY. The text goes to
 * DocumentItemsDB.getDocumentItems, and an SQLException or NullPointerException yields null
 * instead of a list.
 */
package com.evlatro.idhoc3.document.compiling.multiple2.document_items.presenter

import android.database.DatabaseUtils
import android.database.SQLException
import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.UtilityClass2
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.model.DocumentItemModel
import com.evlatro.idhoc3.document.compiling.multiple2.document_items.repository.DocumentItemsDB
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel
import java.util.Date

internal fun DocumentItemsPresenter.loadItemList(
    filterByCode: String?,
    filterByDescription: String?,
    filterAs: SearchFilterType,
    filterKeys: Array<String>?,
    filterValues: Array<String>?,
    cloudProperties: ReasonProfileModel?,
    orderBy: DocumentItemModel.OrderType,
    wareHouseFilter: DocumentItemModel.WareHouseFilter,
    limit: Int,
    offset: Int
): List<DocumentItemModel>? {
    var filterQuery = "${DatabaseHelper.tableDotField("art_icol", "itprofilo")} = '$profile'"

    if(!filterByCode.isNullOrEmpty() || !filterByDescription.isNullOrEmpty()) {
        filterQuery += " AND ${composingFilterQuery(filterByCode, filterByDescription, filterAs)}"
    }

    if (filterKeys != null && filterKeys.isNotEmpty()) {
        var extraFilters = ""
        // "MOBI ALL" means no restriction on that key
        for ((i,key) in filterKeys.withIndex()) {
            // filterValues must be non-null and at least as long as filterKeys, because it is read
            // at each key's index. The key is inserted raw, while the value is escaped as an SQL
            // string literal.
            if (filterValues!![i] != "MOBI ALL") {
                extraFilters += " AND $key = ${DatabaseUtils.sqlEscapeString(filterValues[i])}"
            }
        }
        filterQuery += extraFilters
    }

    // Today is held as yyyyMMdd, so a plain string comparison orders dates by year, then month,
    // then day.
    val now = UtilityClass2.getStringFromDate(Date(), "yyyyMMdd")
    // dates stored as dd/MM/yyyy are rearranged to yyyyMMdd to compare them with today
    filterQuery +=
        (if(filterQuery.isNotBlank()) " and " else "") +
        "(ardtinva = '' or ardtinva = '//' or substr(coalesce(ardtinva, ''), 7) || substr(coalesce(ardtinva, ''), 4, 2) || substr(coalesce(ardtinva, ''), 1, 2) <= '$now')" +
                " and " +
                "(coalesce(ardtobso, '') = '' or ardtobso = '//' or substr(coalesce(ardtobso, ''), 7) || substr(coalesce(ardtobso, ''), 4, 2) || substr(coalesce(ardtobso, ''), 1, 2) > '$now')"

    val catarget = cloudProperties?.catarget
    // The target match is a substring match, so a blank or missing catarget adds no condition.
    if(catarget != null && catarget.isNotBlank()) {
        filterQuery += " and artarget like ${DatabaseUtils.sqlEscapeString("%$catarget%")}"
    }

    var orderQuery = when(orderBy) {
        DocumentItemModel.OrderType.CODE_UP -> "cacodice COLLATE NOCASE asc"
        DocumentItemModel.OrderType.CODE_DOWN -> "cacodice COLLATE NOCASE desc"
        DocumentItemModel.OrderType.DESCRIPTION_UP -> "ardesart COLLATE NOCASE asc"
        DocumentItemModel.OrderType.DESCRIPTION_DOWN -> "ardesart COLLATE NOCASE desc"
    }

    var groupByQuery = DatabaseHelper.tableDotField("art_icol", "cacodice")
    // With AVAILABILITY, values of saldo 10, SCARICATO 4, ORDINATO 2 and IMPEGNATO 8 give 0, so
    // the item is dropped. NULLs count as 0 in both formulas.
    when(wareHouseFilter) {
        DocumentItemModel.WareHouseFilter.AVAILABILITY ->
            groupByQuery += " having (coalesce(saldo, 0) - coalesce(SCARICATO, 0) + coalesce(ORDINATO, 0) - coalesce(IMPEGNATO, 0)) > 0"
        DocumentItemModel.WareHouseFilter.EXISTENCE ->
            groupByQuery += " having (coalesce(slqtaper, 0) + coalesce(CARICATO,0) - coalesce(SCARICATO,0)) > 0"
        else -> {}
    }

    // Only local rows with status D, B or P are joined. Because the joins are outer joins, items
    // with no such rows still appear. SQLite treats a negative offset, such as the -1 default, as
    // 0.
    val query = "Select ${composingSelectForWareHouseData()}\n" +
            "From (art_icol left outer join doc_local on art_icol.cacodice = doc_local.adcodice and art_icol.itprofilo = doc_local.itprofilo and (ad_stato = 'D' OR ad_stato = 'B' OR ad_stato = 'P'))\n" +
            "\t left outer join cloudcau on doc_local.itprofilo = cloudcau.itprofilo and doc_local.adcodcau = cloudcau.idcodcau\n" +
            "\nWhere $filterQuery\nGroup by $groupByQuery \nOrder by $orderQuery limit $limit offset $offset"

    var items: List<DocumentItemModel>? = null
    // Exceptions of other types propagate to the caller.
    try {
        items = DocumentItemsDB.getDocumentItems(DocumentItemsPresenter.dBase, query)

    } catch (e: SQLException) {
        e.printStackTrace()
    } catch (e: NullPointerException) {
        e.printStackTrace()
    }

    return items
}
