/*
 * Chooses whether a search matches on code (0) or description (1).
 */
package com.evlatro.idhoc3.enums

enum class SearchFilterBy(val code: Int) {
    SEARCH_BY_CODE(0), SEARCH_BY_DESCRIPTION(1)
}
