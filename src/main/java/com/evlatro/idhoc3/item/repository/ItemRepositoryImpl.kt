/*
 * Wraps ItemDB queries for single items, item lists and item groupings into MobiResult values, so
 * callers get either the data or an error marker rather than an exception. Each method calls one
 * ItemDB function with the given DatabaseHelper. All but the raw-clause getItems take the profile
 * id from the application. Success returns errorFound = false with the query result.
 * SQLiteException and NullPointerException become errorFound = true, and in most methods the
 * result then holds a MobiErrorsCategory. Any other exception propagates to the caller.
 */
package com.evlatro.idhoc3.item.repository

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException

import com.evlatro.idhoc3.DatabaseHelper
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.base.BaseApplication
import com.evlatro.idhoc3.enums.ItemFilter
import com.evlatro.idhoc3.enums.SearchFilterBy
import com.evlatro.idhoc3.enums.SearchFilterOrder
import com.evlatro.idhoc3.enums.SearchFilterType
import com.evlatro.idhoc3.miscellanea.MobiResult
import com.evlatro.idhoc3.reason_profile.ReasonProfileModel

import java.util.EnumSet

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no state besides the injected application, so the single shared instance can serve every
 * caller.
 */
@Singleton
class ItemRepositoryImpl @Inject constructor(
    private val application: BaseApplication
) : ItemRepository {

    /**
     * Looks up one item by code under the current profile and passes ItemDB's return value through
     * unchanged; how a null dBase or itemCode is handled is left to ItemDB.
     */
    override suspend fun getItem(
        dBase: DatabaseHelper?,
        itemCode: String?
    ): MobiResult {
        return try {
            // The profile id is read on every call rather than cached, so a profile change takes
            // effect on the next query.
            val idProfilo = UtilityClass.getIDProfilo(application)
            val result = ItemDB.getItem(dBase, idProfilo, itemCode)

            MobiResult(
                errorFound = false,
                result = result
            )

        } catch (ex: SQLiteException) {
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = null
            )
        } catch (ex: NullPointerException) {
            // Unlike the other methods, failures here carry no errorCategory and this branch
            // prints no stack trace, so callers only see errorFound = true.
            MobiResult(
                errorFound = true,
                result = null
            )
        }
    }

    /**
     * Returns the brands, families, product groups or homogeneous categories for the chosen
     * filter, optionally narrowed by the profile's catarget; each branch passes ItemDB a localized
     * label from string resources along with a trailing null argument.
     */
    override suspend fun getEntitiesForFilter(
        dBase: DatabaseHelper?,
        filter: ItemFilter?,
        cloudProperties: ReasonProfileModel?
    ): MobiResult {
        return try {

            // Builds a WHERE fragment as a substring match, for example catarget ABC becomes
            // artarget like '%ABC%'. sqlEscapeString wraps the value in quotes and doubles any
            // single quote, so the value is embedded as a literal. A null profile or a null or
            // blank catarget passes null instead.
            val targets = if (cloudProperties == null || cloudProperties.catarget.isNullOrBlank())
                null else "artarget like " + DatabaseUtils.sqlEscapeString("%${cloudProperties.catarget}%")

            when (filter) {
                ItemFilter.BRAND ->  {
                    val idProfilo = UtilityClass.getIDProfilo(application)
                    val nobrandlabel = application.getString(R.string.no_brand_label)
                    val result = ItemDB.getAllItemBrands(
                        dBase, idProfilo, nobrandlabel, targets, null
                    )


                    MobiResult(
                        errorFound = false,
                        result = result
                    )
                }
                ItemFilter.FAMILY -> {
                    val idProfilo = UtilityClass.getIDProfilo(application)
                    val nofamilylabel = application.getString(R.string.no_family_label)
                    val result = ItemDB.getAllItemFamilies(
                        dBase, idProfilo, nofamilylabel, targets, null
                    )


                    MobiResult(
                        errorFound = false,
                        result = result
                    )
                }
                ItemFilter.PRODUCT_GROUP -> {
                    val idProfilo = UtilityClass.getIDProfilo(application)
                    val nogrouplabel = application.getString(R.string.no_group_label)
                    val result = ItemDB.getAllItemProductGroups(
                        dBase, idProfilo, nogrouplabel, targets, null
                    )


                    MobiResult(
                        errorFound = false,
                        result = result
                    )
                }
                ItemFilter.HOMOGENEOUS_CATEGORY -> {
                    val idProfilo = UtilityClass.getIDProfilo(application)
                    val nocategorylabel = application.getString(R.string.no_category_label)
                    val result = ItemDB.getAllItemHomogeneousCategories(
                        dBase,
                        idProfilo,
                        nocategorylabel,
                        targets,
                        null
                    )


                    MobiResult(
                        errorFound = false,
                        result = result
                    )
                }
                else -> {
                    MobiResult(
                        errorFound = true,
                        result = MobiResult.MobiErrorsCategory.DATA_INPUT_MISSING
                    )
                }
            }

        } catch (ex: SQLiteException) {
            // The error category is the only failure detail the caller receives; the stack trace
            // is only printed.
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = MobiResult.MobiErrorsCategory.SQL_ERROR
            )
        } catch (ex: NullPointerException) {
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR
            )
        }
    }

    /**
     * Searches items for the current profile with ordering, field selection, an extra filter map
     * and limit/offset paging, all passed on to ItemDB.getAllItemsByCondition.
     */
    override suspend fun getItems(
        dBase: DatabaseHelper?,
        searchSequence: String?,
        order: SearchFilterOrder?,
        searchFilterBy: EnumSet<SearchFilterBy>?,
        searchFilter: SearchFilterType?,
        itemFilters: Map<String, String>?,
        limit: Int?,
        offset: Int?
    ): MobiResult {
        return try {
            val idProfilo = UtilityClass.getIDProfilo(application)
            val ordering = SearchFilterOrder.getItemOrderByClauseFromOrder(order)
            // A null set means search every SearchFilterBy field, while an empty EnumSet is passed
            // on as is and is not widened.
            val filters = if(searchFilterBy == null) EnumSet.allOf(SearchFilterBy::class.java) else searchFilterBy
            // the two parameters following itemFilters keep their defaults
            val result = ItemDB.getAllItemsByCondition(
                dBase,
                idProfilo,
                ordering,
                searchSequence,
                filters,
                searchFilter,
                itemFilters,
                limit = limit,
                offset = offset
            )

            MobiResult(
                errorFound = false,
                result = result
            )

        } catch (ex: SQLiteException) {
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = MobiResult.MobiErrorsCategory.SQL_ERROR
            )
        } catch (ex: NullPointerException) {
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR
            )
        }
    }

    /**
     * Takes the profile id and raw WHERE, GROUP BY and ORDER BY clauses from the caller and hands
     * them to ItemDB.getAllItems. Nothing here checks or alters them, so they must already be
     * valid for that query.
     */
    override suspend fun getItems(
        dBase: DatabaseHelper?,
        profileID: String?,
        whereStm: String?,
        whereStmArgs: List<String>?,
        groupByStm: String?,
        orderByStm: String?
    ): MobiResult {
        return try {
            // No profile lookup happens here, so a null profileID reaches ItemDB unchanged.
            val results = ItemDB.getAllItems(dBase, profileID, whereStm, whereStmArgs, groupByStm, orderByStm)

            MobiResult(
                errorFound = false,
                result = results
            )
        } catch (ex: SQLiteException) {
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = MobiResult.MobiErrorsCategory.SQL_ERROR
            )
        } catch (ex: NullPointerException) {
            ex.printStackTrace()

            MobiResult(
                errorFound = true,
                result = MobiResult.MobiErrorsCategory.NULL_POINTER_ERROR
            )
        }
    }
}
