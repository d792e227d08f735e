package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.runtime.MutableState

private class SyncOptionSelectAction(
    private val onSyncSelected: (Boolean) -> Unit,
    private val index: Int,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * The menu closes before the callback; any index other than 0, including negative ones, yields
     * false.
     */
    override fun invoke() {
        expanded.value = false
        // The first option in the menu stands for "true"
        onSyncSelected(index == 0)
    }
}
