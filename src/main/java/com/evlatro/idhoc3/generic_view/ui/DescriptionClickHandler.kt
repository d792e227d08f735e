/*
 * Wraps a description-click callback as a function object that forwards each call.
 */
package com.evlatro.idhoc3.generic_view.ui

private class DescriptionClickHandler(
    private val onDescriptionClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onDescriptionClick()
}
