/*
 * Click action for one order menu entry: it sets the shared expanded state to false, then passes
 * its order to onFilterSelection.
 */
package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.runtime.MutableState
import com.evlatro.idhoc3.enums.SearchFilterOrder

private class OrderButtonSelectAction(
    private val onFilterSelection: (SearchFilterOrder) -> Unit,
    private val order: SearchFilterOrder,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onFilterSelection(order)
    }
}
