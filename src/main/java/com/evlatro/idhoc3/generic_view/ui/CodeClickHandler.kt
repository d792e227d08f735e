/*
 * Wraps a code-click callback as a function object that forwards each call.
 */
package com.evlatro.idhoc3.generic_view.ui

private class CodeClickHandler(
    private val onCodeClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onCodeClick()
}
