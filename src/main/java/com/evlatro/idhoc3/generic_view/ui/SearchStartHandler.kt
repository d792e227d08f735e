/*
 * Wraps a search-start callback so that each invoke simply calls it.
 */
package com.evlatro.idhoc3.generic_view.ui

private class SearchStartHandler(
    private val onSearchStart: () -> Unit
) : () -> Unit {
    override fun invoke() = onSearchStart()
}
