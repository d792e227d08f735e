/*
 * Passes each SearchFilterType it receives to the wrapped filter-change callback and does nothing
 * else.
 */
package com.evlatro.idhoc3.generic_view.ui

import com.evlatro.idhoc3.enums.SearchFilterType

private class SearchScreenFilterHandler(
    private val onFilterChange: (SearchFilterType) -> Unit
) : (SearchFilterType) -> Unit {
    override fun invoke(type: SearchFilterType) = onFilterChange(type)
}
