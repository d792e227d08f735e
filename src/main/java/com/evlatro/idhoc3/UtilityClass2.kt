package com.evlatro.idhoc3

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object UtilityClass2 {

    /**
     * PRE: date is on the format of pattern
     * POST: date is parsed in a Date object after applying pattern
     */
    fun getDateFromString(date: String?, pattern: String): Date? {
        var ret: Date? = null
        try {
            val simpleDateFormat = SimpleDateFormat()
            simpleDateFormat.applyPattern(pattern)
            // A null or non-matching date yields null, but an invalid pattern still throws.
            ret = simpleDateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * PRE: true
     * POST: date is parsed in a String after applying pattern
     */
    fun getStringFromDate(date: Date?, pattern: String): String {
        // A null date gives an empty string.
        return if (date == null) {
            ""
        } else {
            val simpleDateFormat = SimpleDateFormat()
            simpleDateFormat.applyPattern(pattern)
            simpleDateFormat.format(date)
        }
    }

    /**
     * PRE: date is in fromPattern
     * POST: date is parsed into toPattern
     */
    fun formatStringDate(
        date: String,
        fromPattern: String,
        toPattern: String
    ): String {
        // Input that does not match fromPattern comes back as an empty string, not an exception.
        return getStringFromDate(
            getDateFromString(date, fromPattern),
            toPattern
        )
    }
}
