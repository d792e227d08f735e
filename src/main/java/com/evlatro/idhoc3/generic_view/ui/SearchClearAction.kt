/*
 * Clears the search: it empties the shared text state, reports the empty string as a change, then
 * starts a new search, in that order.
 */
package com.evlatro.idhoc3.generic_view.ui

import androidx.compose.runtime.MutableState

private class SearchClearAction(
    private val onSearchChange: (String) -> Unit,
    private val onSearchStart: () -> Unit,
    private val searchSequence: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        searchSequence.value = ""
        onSearchChange("")
        onSearchStart()
    }
}
