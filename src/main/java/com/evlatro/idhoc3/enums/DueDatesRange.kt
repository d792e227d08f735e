/*
 * Four due-date age brackets, each with an integer code and a string value.
 */
package com.evlatro.idhoc3.enums

enum class DueDatesRange(val code: Int, val value: String) {
    LESS30(0, "max_30"), FROM30TO60(1, "range_30_60"), FROM60TO90(2, "range_60_90"), OVER90(3, "over_90")
}
