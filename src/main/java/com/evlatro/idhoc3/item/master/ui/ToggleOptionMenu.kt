/*
 * Flips the shared option-menu open flag, so successive calls alternate between open and closed.
 */
package com.evlatro.idhoc3.item.master.ui

import androidx.compose.runtime.MutableState

internal class ToggleOptionMenu(
    private val optionMenuOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        optionMenuOpen.value = optionMenuOpen.value.not()
    }
}
