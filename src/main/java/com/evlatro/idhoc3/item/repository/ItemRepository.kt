/*
 * Contract for item data access: every operation suspends, takes a nullable database helper and
 * returns a MobiResult, so callers need a coroutine.
 */
package com.evlatro.idhoc3.item.repository

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel
import java.util.EnumSet

interface ItemRepository {

  suspend fun getItem(
    dBase: DatabaseHelper?,
    itemCode: String?
  ): MobiResult

  /**
   * Paged search: if the defaults are left alone, callers get 30 rows from offset 0, ordered
   * CODE_UP with CONTAINS matching; searchFilterBy and itemFilters have no default.
   */
  suspend fun getItems(
    dBase: DatabaseHelper?,
    searchSequence: String? = "",
    order: SearchFilterOrder? = SearchFilterOrder.CODE_UP,
    searchFilterBy: EnumSet<SearchFilterBy>?,
    searchFilter: SearchFilterType? = SearchFilterType.CONTAINS,
    itemFilters: Map<String, String>?,
    limit: Int? = 30,
    offset: Int? = 0
  ): MobiResult

  /**
   * Overload keyed by profileID, which must be given; the other values are raw where, group-by and
   * order-by clauses plus the where arguments.
   */
  suspend fun getItems(
    dBase: DatabaseHelper? = null,
    profileID: String?,
    whereStm: String? = null,
    whereStmArgs: List<String>? = listOf(),
    groupByStm: String? = null,
    orderByStm: String? = null
  ): MobiResult

  suspend fun getEntitiesForFilter(
    dBase: DatabaseHelper?,
    filter: ItemFilter?,
    cloudProperties: ReasonProfileModel? = null
  ): MobiResult
}
