/*
 * Classifies due dates as total, expired or about to expire, and maps between the enum, its code,
 * its string value and a localized label.
 */
package com.evlatro.idhoc3.enums

import android.content.Context
import com.evlatro.idhoc3.R

enum class DueDatesType(val code: Int, val value: String) {
    TOTAL_DUE_DATES(0, "total_due_dates"), EXPIRED(1, "expired"), ON_EXPIRE(2, "on_expire");

    companion object {
        /**
         * Reads the label at the entry's position in the TipScadenziario string array, so that
         * array needs at least three items in this order.
         */
        fun getDueDatesTypeDescription(context: Context, type: DueDatesType): String {
            return when (type) {
                TOTAL_DUE_DATES -> context.resources.getStringArray(R.array.TipScadenziario)[0]
                EXPIRED -> context.resources.getStringArray(R.array.TipScadenziario)[1]
                ON_EXPIRE -> context.resources.getStringArray(R.array.TipScadenziario)[2]
            }
        }

        /**
         * Any unmatched value, including "total_due_dates", falls back to TOTAL_DUE_DATES; codes
         * below work the same way.
         */
        fun getDueDatesFromValue(value: String): DueDatesType =
            when (value) {
                EXPIRED.value -> EXPIRED
                ON_EXPIRE.value -> ON_EXPIRE
                else -> TOTAL_DUE_DATES
            }

        fun getDueDatesFromCode(code: Int): DueDatesType =
            when (code) {
                EXPIRED.code -> EXPIRED
                ON_EXPIRE.code -> ON_EXPIRE
                else -> TOTAL_DUE_DATES
            }

    }

}
