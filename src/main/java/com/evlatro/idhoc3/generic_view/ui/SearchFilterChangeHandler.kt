/*
 * Wraps a filter-change callback as a function object that passes each SearchFilterType straight
 * through.
 */
package com.evlatro.idhoc3.generic_view.ui

import com.evlatro.idhoc3.enums.SearchFilterType

private class SearchFilterChangeHandler(
    private val onFilterChange: (SearchFilterType) -> Unit
) : (SearchFilterType) -> Unit {
    override fun invoke(type: SearchFilterType) = onFilterChange(type)
}
