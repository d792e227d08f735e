/*
 * Ties each search filter mode to an integer code and a localized dialog label. getDescription
 * resolves the label from an enum value and getValueByCode from a raw code, while filters lists
 * the selectable modes.
 */
package com.evlatro.idhoc3.enums

import android.content.Context
import com.evlatro.idhoc3.R

enum class SearchFilterType(val code: Int) {
    NULL(0),
    CONTAINS(1),
    STARTS_WITH(2),
    ENDS_WITH(3),
    MATCHES(4);

    fun getDescription(context: Context): String {
        return when (this) {
            CONTAINS -> context.getString(R.string.txDialogSearchContiene)
            STARTS_WITH -> context.getString(R.string.txDialogSearchInizia)
            ENDS_WITH -> context.getString(R.string.txDialogSearchTermina)
            MATCHES -> context.getString(R.string.txDialogSearchUguale)
            // NULL shows the same label as CONTAINS.
            NULL -> context.getString(R.string.txDialogSearchContiene)
        }
    }

    companion object {
        /**
         * NULL is left out, so only the four real modes are listed.
         */
        val filters: List<SearchFilterType> = listOf(CONTAINS, STARTS_WITH, ENDS_WITH, MATCHES)

        /**
         * Code 0 (NULL) or any unknown code gives null, unlike getDescription.
         */
        fun getValueByCode(code: Int, context: Context): String? {
            return when (code) {
                CONTAINS.code -> context.getString(R.string.txDialogSearchContiene)
                STARTS_WITH.code -> context.getString(R.string.txDialogSearchInizia)
                ENDS_WITH.code -> context.getString(R.string.txDialogSearchTermina)
                MATCHES.code -> context.getString(R.string.txDialogSearchUguale)
                else -> null
            }
        }
    }
}
