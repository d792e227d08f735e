/*
 * Pairs each statistics kind with a two-letter code stored in value, and maps codes back to kinds.
 */
package com.evlatro.idhoc3.enums

enum class StatsType(val value: String) {
    MONO_SUPPLIER("SF"),
    MONO_CUSTOMER("SC"),
    MONO_ITEM("SA"),
    GENERIC_SUPPLIER("GF"),
    GENERIC_CUSTOMER("GC"),
    GENERIC_ITEM("GA"),
    GENERIC_ABSOLUTE("GG"),
    NULL("");

    companion object {
        /**
         * Any string that matches no listed code yields NULL instead of throwing.
         */
        fun getTypeFromValue(value: String): StatsType {
            return when (value) {
                "SF" -> MONO_SUPPLIER
                "SC" -> MONO_CUSTOMER
                "SA" -> MONO_ITEM
                "GF" -> GENERIC_SUPPLIER
                "GC" -> GENERIC_CUSTOMER
                "GA" -> GENERIC_ITEM
                "GG" -> GENERIC_ABSOLUTE
                else -> NULL
            }
        }
    }
}
