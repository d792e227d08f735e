/*
 * Function object that closes the option menu by setting the shared open flag to false, whatever
 * its current value.
 */
package com.evlatro.idhoc3.item.master.ui

import androidx.compose.runtime.MutableState

internal class CloseOptionMenu(
    private val optionMenuOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        optionMenuOpen.value = false
    }
}
