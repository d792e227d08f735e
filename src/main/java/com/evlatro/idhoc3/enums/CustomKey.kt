/*
 * Resolves the customization key stored for the app into one of the enum's entries, so callers can
 * branch on it. getCurrentCustomKey reads the stored string through UtilityClass and compares it
 * with each entry's value. Both currentCustomKeyIs overloads build on that one lookup, so the
 * stored key is read again on every call.
 */
package com.evlatro.idhoc3.enums

import android.content.Context
import com.evlatro.idhoc3.UtilityClass
import java.util.EnumSet
import java.util.Locale

enum class CustomKey(val value: String) {
    DESUP("desup"),
    EMSIBETH_KEY("emsib"),
    ECOMIX_KEY("ecomi"),
    MONTEGRAPPA_KEY("montg"),
    PETRUCCY_KEY("PETRU"),
    BRHEMA_KEY("BRH00"),
    VPITALIA_KEY("VPITA"),
    GERFRIO_KEY("GER01"),
    INGROS_KEY("INGRO");

    companion object {
        /**
         * Returns null when nothing is stored or the stored string matches no entry. A mixed-case
         * string such as "Petru" also gives null, while "petru" gives PETRUCCY_KEY.
         */
        fun getCurrentCustomKey(context: Context): CustomKey? {
            val currentDefinedCustomKey = UtilityClass.getCustomKey(context)
            if (currentDefinedCustomKey == null) {
                return null
            } else {
                // The stored key is matched in either all upper case or all lower case
                return when (currentDefinedCustomKey) {
                    DESUP.value.uppercase(Locale.ROOT), DESUP.value.lowercase(Locale.ROOT) -> DESUP
                    EMSIBETH_KEY.value.uppercase(Locale.ROOT), EMSIBETH_KEY.value.lowercase(Locale.ROOT) -> EMSIBETH_KEY
                    ECOMIX_KEY.value.uppercase(Locale.ROOT), ECOMIX_KEY.value.lowercase(Locale.ROOT) -> ECOMIX_KEY
                    MONTEGRAPPA_KEY.value.uppercase(Locale.ROOT), MONTEGRAPPA_KEY.value.lowercase(Locale.ROOT) -> MONTEGRAPPA_KEY
                    PETRUCCY_KEY.value.uppercase(Locale.ROOT), PETRUCCY_KEY.value.lowercase(Locale.ROOT) -> PETRUCCY_KEY
                    BRHEMA_KEY.value.uppercase(Locale.ROOT), BRHEMA_KEY.value.lowercase(Locale.ROOT) -> BRHEMA_KEY
                    VPITALIA_KEY.value.uppercase(Locale.ROOT), VPITALIA_KEY.value.lowercase(Locale.ROOT) -> VPITALIA_KEY
                    GERFRIO_KEY.value.uppercase(Locale.ROOT), GERFRIO_KEY.value.lowercase(Locale.ROOT) -> GERFRIO_KEY
                    INGROS_KEY.value.uppercase(Locale.ROOT), INGROS_KEY.value.lowercase(Locale.ROOT) -> INGROS_KEY
                    else -> null
                }
            }
        }

        fun currentCustomKeyIs(customKey: CustomKey, context: Context): Boolean {
            return getCurrentCustomKey(context) == customKey
        }

        /**
         * When no key is stored or it is unknown, the lookup yields null and the set test gives
         * false.
         */
        fun currentCustomKeyIs(customKeys: EnumSet<CustomKey>, context: Context): Boolean {
            return customKeys.contains(getCurrentCustomKey(context))
        }
    }
}
