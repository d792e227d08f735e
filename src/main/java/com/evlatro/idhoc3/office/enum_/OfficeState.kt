/*
 * Maps the single-letter office state codes to enum constants and to Italian display labels. One
 * lookup takes a constant and the other takes a raw code; a null or unknown code gets "".
 */
package com.evlatro.idhoc3.office.enum_

enum class OfficeState(val value: String) {

    /**
     * value = "B"
     */
    DRAFT("B"),

    /**
     * value = "D"
     */
    TO_SEND("D"),

    /**
     * value = "P"
     */
    SENT("P"),

    /**
     * value = "C"
     */
    CONFIRMED("C"),

    /**
     * value = "R"
     */
    REFUSED("R");


    companion object {
        /**
         * The when has no else branch, so adding a constant stops compilation until it gets a
         * label here.
         */
        fun officeStateDescription(state: OfficeState): String {
            return when (state) {
                DRAFT -> "Bozza"
                TO_SEND -> "Da Inviare"
                SENT -> "Inviato"
                CONFIRMED -> "Confermato"
                REFUSED -> "Rifiutato"
            }
        }


        /**
         * Compares the raw code with each constant's value, case-sensitively: "P" gives "Inviato",
         * but "p" or null gives "".
         */
        fun officeStateDescription(code: String?): String {
            return when (code) {
                DRAFT.value -> "Bozza"
                TO_SEND.value -> "Da Inviare"
                SENT.value -> "Inviato"
                CONFIRMED.value -> "Confermato"
                REFUSED.value -> "Rifiutato"
                else -> ""
            }
        }
    }

}
