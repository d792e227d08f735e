/*
 * Shared click action whose invoke does nothing and returns Unit.
 */
package com.evlatro.idhoc3.generic_view.ui

private object LeftButtonAction : () -> Unit {
    override fun invoke() = Unit
}
