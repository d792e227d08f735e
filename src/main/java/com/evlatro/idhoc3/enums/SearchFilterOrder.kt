/*
 * Sort orders for searches by code, description or locale, each ascending or descending. Each
 * entry supplies two localized labels, one for menu choices and one with an arrow for the chosen
 * order. The companion turns an entry, or a stored account order preference, into an ORDER BY
 * fragment for account or item queries. Sorting is on upper() of the column, so it ignores letter
 * case.
 */
package com.evlatro.idhoc3.enums

import android.content.Context
import com.evlatro.idhoc3.R
import com.evlatro.idhoc3.UtilityClass

enum class SearchFilterOrder(val code: Int, val value: String) {
    CODE_UP(0, "code_asc"), CODE_DOWN(1, "code_desc"),
    DESCRIPTION_UP(2, "description_asc"), DESCRIPTION_DOWN(3, "description_desc"),
    LOCALE_UP(4, "locale_asc"), LOCALE_DOWN(5, "locale_desc");

    /**
     * Fills the column's format label with a space and the ascending or descending word; e.g.
     * CODE_DOWN gives the code label followed by " " and the descending text.
     */
    fun getLabelForMenu(context: Context): String = when (this) {
        CODE_UP -> context.getString(R.string.code_format_label, " " + context.getString(R.string.ascending_order_label))
        CODE_DOWN -> context.getString(R.string.code_format_label, " " + context.getString(R.string.descending_order_label))
        DESCRIPTION_UP -> context.getString(R.string.description_format_label, " " + context.getString(R.string.ascending_order_label))
        DESCRIPTION_DOWN -> context.getString(R.string.description_format_label, " " + context.getString(R.string.descending_order_label))
        LOCALE_UP -> context.getString(R.string.local_format_label, " " + context.getString(R.string.ascending_order_label))
        LOCALE_DOWN -> context.getString(R.string.local_format_label, " " + context.getString(R.string.descending_order_label))
    }

    /**
     * Uses the same format labels as the menu, but with a space and an up or down arrow marking
     * the current choice.
     */
    fun getLabelForSelected(context: Context): String = when (this) {
        CODE_UP -> context.getString(R.string.code_format_label, " ▲")
        CODE_DOWN -> context.getString(R.string.code_format_label, " ▼")
        DESCRIPTION_UP -> context.getString(R.string.description_format_label, " ▲")
        DESCRIPTION_DOWN -> context.getString(R.string.description_format_label, " ▼")
        LOCALE_UP -> context.getString(R.string.local_format_label, " ▲")
        LOCALE_DOWN -> context.getString(R.string.local_format_label, " ▼")
    }

    companion object {

        /**
         * Holds only the code and description orders, matching the columns
         * getItemOrderByClauseFromOrder handles.
         */
        private val itemOrderFilters = listOf(CODE_UP, CODE_DOWN, DESCRIPTION_UP, DESCRIPTION_DOWN)

        /**
         * A null or unknown preference string falls back to CODE_UP.
         */
        private fun getAccountOrderFromAccountOrderPreferences(preferenceValue: String?) = when (preferenceValue) {
            UtilityClass.TIPORDCODICEASC -> SearchFilterOrder.CODE_UP
            UtilityClass.TIPORDCODICEDESC -> SearchFilterOrder.CODE_DOWN
            UtilityClass.TIPORDRAGSOCASC -> SearchFilterOrder.DESCRIPTION_UP
            UtilityClass.TIPORDRAGSOCDESC -> SearchFilterOrder.DESCRIPTION_DOWN
            UtilityClass.TIPORDLOCALIASC -> SearchFilterOrder.LOCALE_UP
            UtilityClass.TIPORDLOCALIDESC -> SearchFilterOrder.LOCALE_DOWN
            else -> SearchFilterOrder.CODE_UP
        }

        /**
         * E.g. the TIPORDRAGSOCDESC preference becomes DESCRIPTION_DOWN and then "upper(andescri)
         * desc".
         */
        fun getOrderByClauseFromAccountOrderPreference(preferenceValue: String): String =
            getAccountOrderByClauseFromOrder(getAccountOrderFromAccountOrderPreferences(preferenceValue))

        fun getAccountOrderByClauseFromOrder(order: SearchFilterOrder?) = when (order) {
            CODE_UP -> "upper(ancodice) asc"
            CODE_DOWN -> "upper(ancodice) desc"
            DESCRIPTION_UP -> "upper(andescri) asc"
            DESCRIPTION_DOWN -> "upper(andescri) desc"
            LOCALE_UP -> "upper(anlocali) asc"
            LOCALE_DOWN -> "upper(anlocali) desc"
            else -> "upper(ancodice) asc"
        }

        /**
         * LOCALE_UP, LOCALE_DOWN and null have no item column and give the code-ascending default.
         */
        fun getItemOrderByClauseFromOrder(order: SearchFilterOrder?) = when (order) {
            CODE_UP -> "upper(cacodice) asc"
            CODE_DOWN -> "upper(cacodice) desc"
            DESCRIPTION_UP -> "upper(ardesart) asc"
            DESCRIPTION_DOWN -> "upper(ardesart) desc"
            else -> "upper(cacodice) asc"
        }

        fun getItemOrderFilters() = itemOrderFilters

    }
}
