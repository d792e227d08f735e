/*
 * Click action for one search filter entry: it closes the menu, stores the chosen type in shared
 * Compose state and then notifies onFilterChange. Both state writes finish before the callback
 * runs.
 */
package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.runtime.MutableState
import com.evlatro.idhoc3.enums.SearchFilterType

private class FilterBoxSelectAction(
    private val type: SearchFilterType,
    private val onFilterChange: (SearchFilterType) -> Unit,
    private val menuOpen: MutableState<Boolean>,
    private val searchFilterSelected: MutableState<SearchFilterType>
) : () -> Unit {
    override fun invoke() {
        menuOpen.value = false
        searchFilterSelected.value = type
        onFilterChange(type)
    }
}
