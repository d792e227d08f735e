/*
 * Passes each new search text unchanged to the wrapped callback.
 */
package com.evlatro.idhoc3.generic_view.ui

private class SearchChangeHandler(
    private val onSearchChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) = onSearchChange(text)
}
