/*
 * States used to filter searches, each stored as a one-letter value.
 */
package com.evlatro.idhoc3.enums

enum class SearchFilterState(val value: String) {
    ALL("X"), DRAFT("B"), TO_SEND("D"), SENT("P"), CONFIRMED("C"), REFUSED("R");

    companion object {
        /**
         * "C" gives CONFIRMED; "X" or any unknown value gives ALL.
         */
        fun getStateFromValue(value: String): SearchFilterState =
            when (value) {
                SENT.value -> SENT
                REFUSED.value -> REFUSED
                DRAFT.value -> DRAFT
                CONFIRMED.value -> CONFIRMED
                TO_SEND.value -> TO_SEND
                else -> ALL
            }
    }
}
